/*
 * Stand-in for EasyPermissions (pub.devrel.easypermissions): the served 3.0.0 needs AndroidX, this
 * app is on the support library. Marks the method to run again once all permissions of that request
 * code are granted.
 */
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {

    int value();
}

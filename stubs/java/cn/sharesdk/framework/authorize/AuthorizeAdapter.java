/*
 * Stand-in for ShareSDK (social share; outside service, not served): the base of the authorize-page
 * customiser. There is no authorize page here, so it changes nothing.
 */
package cn.sharesdk.framework.authorize;

public class AuthorizeAdapter {

    public void onCreate() {
    }

    public void hideShareSDKLogo() {
    }
}

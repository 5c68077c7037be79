/*
 * Handles the server's reply to saving a new address in AddressAddActivity. The loading dialog is
 * dismissed whether or not a reply arrives. On status "1" it builds an Address from the form's
 * current inputs and the returned id, passes it back under the "address" extra with result code 2,
 * clears the inputs and closes the screen. On any other status it shows the first non-empty field
 * error found in "data", checked in a fixed order, and otherwise falls back to "msg".
 */
package com.zalmetia.zllclient.activity.member;

import android.content.Intent;
import android.widget.Toast;

import com.zalmetia.zllclient.listener.ResponseListener;
import com.zalmetia.zllclient.model.Address;
import com.zalmetia.zllclient.utils.EmptyUtils;

import java.util.Map;

/**
 * Reads and writes the activity's fields directly, so it depends on the form inputs and region
 * fields still holding what was submitted.
 */
class AddressAddSaveListener extends ResponseListener {

    final AddressAddActivity activity;

    AddressAddSaveListener(AddressAddActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Map<?, ?> resultMap) {
        super.onSuccess(resultMap);
        activity.loadingDialog.dismiss();
        // Comparing the toString form means both a String "1" and a numeric 1 count as success.
        if ("1".equals(resultMap.get("sts").toString())) {// 成功
            Toast.makeText(activity.context, "保存成功", Toast.LENGTH_SHORT).show();
            // The returned Address is rebuilt from the form rather than from the server's copy;
            // only its id comes from the reply, and only when "newId" is non-empty.
            activity.newAddress = new Address();
            if (EmptyUtils.isEmpty(resultMap.get("newId")) == false) {
                activity.newAddress.setAddrID(resultMap.get("newId").toString());
            }
            activity.newAddress.setName(activity.nameInput.getText().toString());
            activity.newAddress.setMobile(activity.mobileInput.getText().toString());
            activity.newAddress.setAddress(activity.addressInput.getText().toString());
            activity.newAddress.setProvince(activity.province);
            activity.newAddress.setCity(activity.city);
            activity.newAddress.setArea(activity.area);
            // Every address created here is flagged non-default, whatever the server stored.
            activity.newAddress.setDefault(false);
            Intent intent = new Intent();
            intent.putExtra("address", activity.newAddress);
            // The caller receives result code 2 and the new Address. Clearing the inputs before
            // finishing leaves the form empty if the activity is shown again.
            activity.setResult(2, intent);
            activity.clearInputs();
            activity.finishWithAnimation();
        } else {
            String errMsg = "";
            // The cast assumes "data", when present, is a map.
            Map<?, ?> dataMap = (Map<?, ?>) resultMap.get("data");
            if (EmptyUtils.isEmpty(dataMap) == false) {
                // Only one field error is shown, in this order: name, mobile, the three dropdowns,
                // then address; return skips "msg". For example, if both #modify_addr_mobile and
                // #modify_addr_addr carry text, only the mobile message appears.
                if (dataMap.containsKey("#modify_addr_name") && EmptyUtils.isEmpty(dataMap.get("#modify_addr_name").toString()) == false) {
                    errMsg = dataMap.get("#modify_addr_name").toString();
                    Toast.makeText(activity.context, errMsg, Toast.LENGTH_SHORT).show();
                    return;
                } else if (dataMap.containsKey("#modify_addr_mobile") && EmptyUtils.isEmpty(dataMap.get("#modify_addr_mobile").toString()) == false) {
                    errMsg = dataMap.get("#modify_addr_mobile").toString();
                    Toast.makeText(activity.context, errMsg, Toast.LENGTH_SHORT).show();
                    return;
                } else if (dataMap.containsKey("#dropdownMenu1") && EmptyUtils.isEmpty(dataMap.get("#dropdownMenu1").toString()) == false) {
                    errMsg = dataMap.get("#dropdownMenu1").toString();
                    Toast.makeText(activity.context, errMsg, Toast.LENGTH_SHORT).show();
                    return;
                } else if (dataMap.containsKey("#dropdownMenu2") && EmptyUtils.isEmpty(dataMap.get("#dropdownMenu2").toString()) == false) {
                    errMsg = dataMap.get("#dropdownMenu2").toString();
                    Toast.makeText(activity.context, errMsg, Toast.LENGTH_SHORT).show();
                    return;
                } else if (dataMap.containsKey("#dropdownMenu3") && EmptyUtils.isEmpty(dataMap.get("#dropdownMenu3").toString()) == false) {
                    errMsg = dataMap.get("#dropdownMenu3").toString();
                    Toast.makeText(activity.context, errMsg, Toast.LENGTH_SHORT).show();
                    return;
                } else if (dataMap.containsKey("#modify_addr_addr") && EmptyUtils.isEmpty(dataMap.get("#modify_addr_addr").toString()) == false) {
                    errMsg = dataMap.get("#modify_addr_addr").toString();
                    Toast.makeText(activity.context, errMsg, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Reached only when no field error matched, including when "data" is absent or empty.
            if (EmptyUtils.isEmpty(resultMap.get("msg")) == false) {
                errMsg = resultMap.get("msg").toString();
                Toast.makeText(activity.context, errMsg, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * A failed request only closes the dialog; errMsg is not shown.
     */
    @Override
    public void onFailure(String errMsg) {
        activity.loadingDialog.dismiss();
    }

}

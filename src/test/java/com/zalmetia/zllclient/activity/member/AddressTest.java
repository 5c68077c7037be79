/*
 * Tests managing the logged-in member's delivery addresses and picking one for an order, using
 * helpers inherited from OrderScreens. The manage test goes from the list to the add form with its
 * region picker, then to the info screen to set the default, edit and delete. Each screen's result
 * intent is passed back to its caller with receiveResult. The select test builds a confirm-order
 * intent by hand and checks that the address picked from the list replaces the default one.
 */
package com.zalmetia.zllclient.activity.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSONObject;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.activity.cart.ConfirmOrderActivity;
import com.zalmetia.zllclient.base.ZLLApplication;
import com.zalmetia.zllclient.model.Address;
import com.zalmetia.zllclient.model.Auction;
import com.zalmetia.zllclient.model.Order;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class AddressTest extends OrderScreens {

    /**
     * Clicks save and waits for a toast, which can be one of the server's field errors or the
     * success message.
     */
    static void save(AddressAddActivity add, String toast) throws Exception {
        add.findViewById(R.id.btn_address_save).performClick();
        waitForToast(toast);
    }

    /**
     * The server's addresses for member 1001 in table order, so an address added here appears at
     * the end.
     */
    static List<JSONObject> addresses() {
        return server.db().where("addresses", "me_id", "1001");
    }

    /** The list; adding with the region picker (the server's field checks shown one by one); set default, edit, delete. */
    @Test
    public void manageAddresses() throws Exception {
        login();
        // Waits for the region data before anything opens the region picker.
        waitFor("regions", () -> !ZLLApplication.getInstance().getAreas().isEmpty());
        // n is the current count, so the new address will be at index n and the list must grow to
        // n + 1 rows.
        int n = addresses().size();
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        assertEquals("张三", text(row(list, R.id.rv_address_list, n, 0), R.id.tv_member_name));

        list.findViewById(R.id.btn_address_add).performClick();
        Intent addIntent = next(list, AddressAddActivity.class);
        AddressAddActivity add = Robolectric.buildActivity(AddressAddActivity.class, addIntent).setup().get();
        // The field errors arrive one at a time as the toast after each save, in the order the
        // form is filled.
        save(add, "请填写收货人");
        type(add, R.id.et_address_name, "李雷");
        type(add, R.id.et_address_mobile, "1391234");
        save(add, "手机号格式错误");
        type(add, R.id.et_address_mobile, "13912345678");
        save(add, "请选择省");
        add.findViewById(R.id.tv_address_region).performClick();
        // The first NumberPicker in the dialog is the province wheel, and the area wheel is the
        // third child of the same parent. button1 is the dialog's positive button.
        NumberPicker province = find(add.getWindow().getDecorView(), NumberPicker.class);
        NumberPicker area = (NumberPicker) ((android.view.ViewGroup) province.getParent()).getChildAt(2);
        area.setValue(1);
        add.findViewById(android.R.id.button1).performClick();
        assertEquals("浙江省杭州市上城区", text(add.getWindow().getDecorView(), R.id.tv_address_region));
        save(add, "请填写详细地址");
        type(add, R.id.et_address_addr, "庆春路8号");
        save(add, "保存成功");
        assertEquals(2, shadowOf(add).getResultCode());
        // The added address is stored with the chosen area and is not the default.
        JSONObject added = addresses().get(n);
        assertEquals("上城区", added.getString("area"));
        assertEquals("0", added.getString("is_default"));
        // Passing back result 2 makes the list reload, with the new address as its last row.
        shadowOf(list).receiveResult(addIntent, 2, shadowOf(add).getResultIntent());
        View last = row(list, R.id.rv_address_list, n + 1, n);
        assertEquals("李雷", text(last, R.id.tv_member_name));

        last.performClick();
        Intent infoIntent = next(list, AddressInfoActivity.class);
        AddressInfoActivity info = Robolectric.buildActivity(AddressInfoActivity.class, infoIntent).setup().get();
        assertEquals("浙江省杭州市上城区庆春路8号", text(info.getWindow().getDecorView(), R.id.tv_address_detail));
        // Setting the default finishes with result 2, makes the new address the default, and takes
        // the default away from address 15.
        info.findViewById(R.id.btn_address_default).performClick();
        waitForToast("操作成功");
        assertEquals(2, shadowOf(info).getResultCode());
        assertEquals("1", added.getString("is_default"));
        assertEquals("0", server.db().find("addresses", "15").getString("is_default"));

        // A fresh info screen from the same intent opens the form with isAdd false. Saving updates
        // the same row, so the count stays at n + 1, and the info screen finishes once the form's
        // result 2 comes back.
        AddressInfoActivity edit = Robolectric.buildActivity(AddressInfoActivity.class, infoIntent).setup().get();
        edit.findViewById(R.id.btn_address_edit).performClick();
        Intent editIntent = next(edit, AddressAddActivity.class);
        assertFalse(editIntent.getBooleanExtra("isAdd", true));
        AddressAddActivity form = Robolectric.buildActivity(AddressAddActivity.class, editIntent).setup().get();
        assertEquals("李雷", text(form.getWindow().getDecorView(), R.id.et_address_name));
        type(form, R.id.et_address_addr, "庆春路9号");
        save(form, "保存成功");
        assertEquals("庆春路9号", added.getString("addr"));
        assertEquals(n + 1, addresses().size());
        shadowOf(edit).receiveResult(editIntent, 2, shadowOf(form).getResultIntent());
        assertTrue(edit.isFinishing());

        AddressInfoActivity delete = Robolectric.buildActivity(AddressInfoActivity.class, infoIntent).setup().get();
        // Delete must be confirmed in a dialog. It finishes with result 1, brings the count back
        // to n, and makes address 15 the default again.
        delete.findViewById(R.id.btn_address_delete).performClick();
        clickText(delete, "确定");
        waitForToast("删除成功");
        assertEquals(1, shadowOf(delete).getResultCode());
        assertEquals(n, addresses().size());
        assertEquals("1", server.db().find("addresses", "15").getString("is_default"));
        shadowOf(list).receiveResult(infoIntent, 1, shadowOf(delete).getResultIntent());
        // The list's reload after result 1 is awaited through its addressList size.
        waitFor("list reloaded", () -> list.addressList.size() == n);
    }

    /** The confirm-order screen's address block picks another address; the pick comes back as result 2. */
    @Test
    public void selectAddressForOrder() throws Exception {
        login();
        // Adds a second address through the API, and its data field carries the new address id.
        String other = call("/Home/Order/addAddr", "app_mid", "1001", "name", "韩梅梅", "mobile", "13711112222",
                "province", "北京市", "city", "北京市", "area", "朝阳区", "addr", "建国路1号").getString("data");
        // Only the fields the confirm screen needs are set. The screen starts from address 15 and
        // loads it as the receiver.
        Order order = new Order();
        order.setBusiType("BA");
        order.setAmt("99.00");
        order.setCurAddrId("15");
        order.setIds("5501-");
        ArrayList<Auction> rows = new ArrayList<>();
        Auction item = new Auction();
        item.setName("青花茶杯");
        item.setPriceSale(99f);
        item.setNumber("1");
        rows.add(item);
        Intent confirmIntent = new Intent(ZLLApplication.getInstance(), ConfirmOrderActivity.class)
                .putExtra("order", order).putExtra("auctionList", rows);
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, confirmIntent).setup().get();
        waitFor("default address", () -> "张三".equals(text(confirm.getWindow().getDecorView(), R.id.cart_receiver_name)));

        confirm.findViewById(R.id.rl_confirm_title).performClick();
        Intent selectIntent = next(confirm, AddressSelectActivity.class);
        assertEquals("confirmOrder", selectIntent.getStringExtra("select"));
        AddressSelectActivity select = Robolectric.buildActivity(AddressSelectActivity.class, selectIntent).setup().get();
        // The last row is the address just added. Picking it finishes the select screen with
        // result 2 and an address extra that carries its id.
        row(select, R.id.rv_address_list, addresses().size(), addresses().size() - 1).performClick();
        assertTrue(select.isFinishing());
        assertEquals(2, shadowOf(select).getResultCode());
        assertEquals(other, ((Address) shadowOf(select).getResultIntent().getSerializableExtra("address")).getAddrID());
        // Passing the result back replaces the receiver. The address line is province, city, area
        // and street joined without separators.
        shadowOf(confirm).receiveResult(selectIntent, 2, shadowOf(select).getResultIntent());
        assertEquals("韩梅梅", text(confirm.getWindow().getDecorView(), R.id.cart_receiver_name));
        assertEquals("北京市北京市朝阳区建国路1号", text(confirm.getWindow().getDecorView(), R.id.cart_receiver_address));
    }
}

/*
 * Adds or edits a delivery address. It builds a linked three-level region picker from the
 * application's cached provinces, cities and areas, and in edit mode pre-fills the inputs from the
 * "address" extra. Saving sends the inputs with the chosen region names in one addAddress call,
 * adding the address id only when editing. The reply is handled by AddressAddSaveListener.
 */
package com.zalmetia.zllclient.activity.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.base.BaseActivity;
import com.zalmetia.zllclient.base.ZLLApplication;
import com.zalmetia.zllclient.model.Address;
import com.zalmetia.zllclient.model.Region;
import com.zalmetia.zllclient.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新增或编辑收货地址。"isAdd"为false并带有"address"时编辑该地址，否则新增。
 */
public class AddressAddActivity extends BaseActivity implements View.OnClickListener {

    SVProgressHUD loadingDialog;

    Context context;

    /**
     * 保存成功后返回给调用者的地址
     */
    Address newAddress;

    EditText nameInput;
    EditText mobileInput;
    EditText addressInput;

    /**
     * 选中的省、市、区名称
     */
    String province = "";
    String city = "";
    String area = "";

    /**
     * 三级地区选择器的数据：省名称，每个省的市名称，每个市的区名称
     */
    ArrayList<String> provinces;
    ArrayList<ArrayList<String>> cities;
    ArrayList<ArrayList<ArrayList<String>>> areas;

    TextView regionText;

    View pickerLayout;

    private OptionsPickerView<String> regionPicker;

    /**
     * 编辑时的地址编号，新增时为null
     */
    private String addressId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_add);

        // The application context is used for the keyboard calls and the API request, not the
        // activity itself.
        context = this.getApplicationContext();
        loadingDialog = new SVProgressHUD(this);

        nameInput = (EditText) findViewById(R.id.et_address_name);
        mobileInput = (EditText) findViewById(R.id.et_address_mobile);
        addressInput = (EditText) findViewById(R.id.et_address_addr);
        regionText = (TextView) findViewById(R.id.tv_address_region);
        pickerLayout = findViewById(R.id.vMasker);

        regionText.setOnClickListener(this);
        findViewById(R.id.btn_address_save).setOnClickListener(this);

        // The picker is built before the extras are read, so the picker lists exist in both add
        // and edit mode.
        setupRegionPicker();

        Intent intent = getIntent();
        // Edit mode needs both isAdd set to false and an "address" extra. For example, isAdd false
        // with no address still opens the add screen.
        if (!intent.getBooleanExtra("isAdd", true) && intent.hasExtra("address")) {
            setTitle("编辑收货地址");
            Map address = (Map) intent.getSerializableExtra("address");
            // String.valueOf turns a numeric id such as 12 into the text "12" for the request.
            addressId = String.valueOf(address.get("id"));
            nameInput.setText((String) address.get("name"));
            mobileInput.setText((String) address.get("mobile"));
            addressInput.setText((String) address.get("addr"));
            province = (String) address.get("province");
            city = (String) address.get("city");
            area = (String) address.get("area");
            // The three names are joined with no separator, for example a province, city and area
            // shown as one run of text.
            regionText.setText(province + city + area);
        } else {
            setTitle("新增收货地址");
        }
    }

    /**
     * Builds the three linked levels from the cached regions: a city belongs to the province
     * whose id is its pid, an area to its city. A level with no entries gets one empty name, so
     * every index the picker can report exists.
     */
    private void setupRegionPicker() {
        provinces = new ArrayList<>();
        cities = new ArrayList<>();
        areas = new ArrayList<>();
        // Each city is matched against every area and each province against every city, so the
        // build time grows with the product of the list sizes.
        List<Region> allCities = ZLLApplication.getInstance().getCities();
        List<Region> allAreas = ZLLApplication.getInstance().getAreas();
        for (Region p : ZLLApplication.getInstance().getProvinces()) {
            provinces.add(p.getName());
            ArrayList<String> cityNames = new ArrayList<>();
            ArrayList<ArrayList<String>> cityAreas = new ArrayList<>();
            for (Region c : allCities) {
                if (p.getId().equals(c.getPid())) {
                    cityNames.add(c.getName());
                    ArrayList<String> areaNames = new ArrayList<>();
                    for (Region a : allAreas) {
                        if (c.getId().equals(a.getPid())) {
                            areaNames.add(a.getName());
                        }
                    }
                    // A city with no areas gets one empty name, so the third column always has at
                    // least one entry.
                    if (areaNames.isEmpty()) {
                        areaNames.add("");
                    }
                    cityAreas.add(areaNames);
                }
            }
            // A province with no cities gets one empty city and one empty area, keeping the three
            // lists aligned by index.
            if (cityNames.isEmpty()) {
                cityNames.add("");
                ArrayList<String> areaNames = new ArrayList<>();
                areaNames.add("");
                cityAreas.add(areaNames);
            }
            cities.add(cityNames);
            areas.add(cityAreas);
        }

        regionPicker = new OptionsPickerView<String>(this);
        // The final true links the columns, so the cities and areas shown follow the chosen
        // province and city.
        regionPicker.setPicker(provinces, cities, areas, true);
        regionPicker.setCyclic(false);
        regionPicker.setOnoptionsSelectListener(new AddressPickerListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_address_region:
                hideKeyboards();
                // The picker opens only when there is at least one province; with an empty cache
                // the click does nothing.
                if (!provinces.isEmpty()) {
                    regionPicker.show();
                }
                break;
            case R.id.btn_address_save:
                hideKeyboards();
                saveAddress();
                break;
            default:
                break;
        }
    }

    public void hideKeyboards() {
        KeyboardUtils.hideKeyboard(nameInput, context);
        KeyboardUtils.hideKeyboard(mobileInput, context);
        KeyboardUtils.hideKeyboard(addressInput, context);
    }

    /**
     * 保存地址，输入检查由服务端完成，错误由AddressAddSaveListener显示
     */
    private void saveAddress() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_mid", ZLLApplication.getInstance().getCurrentMember().getmID());
        // Only edit mode carries an id, so the same addAddress call either updates that address or
        // adds a new one.
        if (addressId != null) {
            params.put("id", addressId);
        }
        params.put("name", nameInput.getText().toString());
        params.put("mobile", mobileInput.getText().toString());
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("addr", addressInput.getText().toString());
        // The loading dialog is shown just before the request; it is left to the reply handler
        // from here on.
        loadingDialog.showWithStatus("正在保存...");
        apiClient.addAddress(new AddressAddSaveListener(this), context, params);
    }

    /**
     * 清空输入的内容
     */
    void clearInputs() {
        // Only the visible texts are emptied; province, city, area and addressId keep their
        // values.
        nameInput.setText("");
        mobileInput.setText("");
        addressInput.setText("");
        regionText.setText("");
    }
}

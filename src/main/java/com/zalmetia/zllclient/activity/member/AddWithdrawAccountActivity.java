/*
 * Collects and submits a new withdrawal account of one of two types, WeChat wallet or bank
 * transfer. The text shown in drawTypeText is the single switch: updateViewsByType shows the
 * matching form and submitAccount builds the matching request parameters from it. Bank names come
 * from code values and are chosen through bankPicker. The WeChat form needs an openId and a real
 * name before it is sent. onClick routes the four tappable views and hides the soft keyboard first
 * each time.
 */
package com.zalmetia.zllclient.activity.member;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalmetia.zllclient.R;
import com.zalmetia.zllclient.base.BaseActivity;
import com.zalmetia.zllclient.base.ZLLApplication;
import com.zalmetia.zllclient.c.CodeValueCache;
import com.zalmetia.zllclient.model.CodeValue;
import com.zalmetia.zllclient.utils.EmptyUtils;
import com.zalmetia.zllclient.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddWithdrawAccountActivity extends BaseActivity
  implements View.OnClickListener
{
  /**
   * Its displayed text is the form's state, since submitAccount and updateViewsByType compare it
   * with the WeChat wallet label.
   */
  TextView drawTypeText;
  private TextView wxDescText;
  private TextView transferDescText;
  private TextView wxValidateText;
  /**
   * Shows either the "请选择银行" placeholder, which submitAccount rejects, or a bank description that
   * is looked up in codeValues.
   */
  TextView bankText;

  private EditText wxNameInput;
  private EditText branchInput;
  private EditText accountInput;
  private EditText bankNameInput;
  ArrayList<String> drawTypeOptions;

  View maskView;
  private LinearLayout wxLayout;
  private LinearLayout transferLayout;
  private OptionsPickerView drawTypePicker;
  private OptionsPickerView bankPicker;
  /**
   * Code values loaded for key C018. Their descriptions fill bankPicker, and the value whose
   * description matches is sent as "bank".
   */
  private List<CodeValue> codeValues;
  /**
   * Built from codeValues in the same order, so a picker index lines up with a code value.
   */
  ArrayList<String> bankOptions;
  Context context;
  SVProgressHUD progressHud;
  private String memberId;
  private IWXAPI wxApi;
  /**
   * Must be non-empty before a WeChat account can be submitted, and submitAccount checks it before
   * the name.
   */
  private String openId;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_withdraw_account);
    setTitle("添加账户");
    this.context = getApplicationContext();
    this.progressHud = new SVProgressHUD(this);
    this.memberId = ZLLApplication.getInstance().getCurrentMember().getmID();
    this.codeValues = CodeValueCache.getInstance(this.context).getCodeValuesByKey("C018");

    this.wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    this.wxLayout = ((LinearLayout)findViewById(R.id.layout_account_add_wx));
    this.transferLayout = ((LinearLayout)findViewById(R.id.layout_account_add_tran));

    this.wxDescText = ((TextView)findViewById(R.id.tv_add_desc_one));
    this.transferDescText = ((TextView)findViewById(R.id.tv_add_desc_two));

    this.drawTypeText = ((TextView)findViewById(R.id.tv_option_draw_type));
    this.bankText = ((TextView)findViewById(R.id.tv_option_bank));
    this.wxNameInput = ((EditText)findViewById(R.id.et_account_wx_name));
    this.branchInput = ((EditText)findViewById(R.id.et_account_bank_branch));
    this.accountInput = ((EditText)findViewById(R.id.et_account_bank_acct));
    this.bankNameInput = ((EditText)findViewById(R.id.et_account_bank_name));

    this.maskView = findViewById(R.id.vMasker);

    this.wxValidateText = ((TextView)findViewById(R.id.tv_wx_validate));
    this.wxValidateText.setOnClickListener(this);

    findViewById(R.id.btn_draw_account_add).setOnClickListener(this);

    // Both pickers are built before updateViewsByType, which reads drawTypeText's current text to
    // choose the visible form.
    initDrawTypePicker();
    initBankPicker();

    updateViewsByType();

    // Opens the keyboard on the WeChat name field as the screen appears.
    KeyboardUtils.showKeyboard(this.wxNameInput, this.context);
  }

  /**
   * Hides the keyboard from all four inputs, since which one has focus is not tracked.
   */
  public void hideKeyboard() {
    KeyboardUtils.hideKeyboard(this.wxNameInput, this.context);
    KeyboardUtils.hideKeyboard(this.branchInput, this.context);
    KeyboardUtils.hideKeyboard(this.accountInput, this.context);
    KeyboardUtils.hideKeyboard(this.bankNameInput, this.context);
  }

  @Override
  public void onBackPressed() {
    hideKeyboard();
    super.onBackPressed();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // A touch that reaches the activity hides the keyboard.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      hideKeyboard();
    }
    return super.onTouchEvent(event);
  }

  private void initDrawTypePicker() {
    this.drawTypePicker = new OptionsPickerView<>(this);
    this.drawTypeOptions = new ArrayList();
    // Index 0 is bank transfer and index 1 is WeChat wallet, and the picker reports the chosen
    // index to DrawTypeSelectListener.
    this.drawTypeOptions.add("转账汇款");
    this.drawTypeOptions.add("微信钱包");
    this.drawTypePicker.setPicker(this.drawTypeOptions);
    this.drawTypePicker.setCyclic(false);
    this.drawTypePicker.setOnoptionsSelectListener(new DrawTypeSelectListener(this));
    this.drawTypeText.setOnClickListener(this);
  }

  private void initBankPicker() {
    this.bankPicker = new OptionsPickerView<>(this);
    this.bankOptions = new ArrayList();
    // With no code values, the bank picker is set up with an empty list.
    if (!EmptyUtils.isEmpty(this.codeValues)) {
      for (CodeValue codeValue : this.codeValues) {
        this.bankOptions.add(codeValue.getCodeDesc());
      }
    }

    this.bankPicker.setPicker(this.bankOptions);
    this.bankPicker.setCyclic(false);
    this.bankPicker.setOnoptionsSelectListener(new BankSelectListener(this));
    this.bankText.setOnClickListener(this);
  }
  public void submitAccount() {
    // The form is chosen by the label text, so the option strings here and in initDrawTypePicker
    // must match exactly.
    if ("微信钱包".equals(this.drawTypeText.getText().toString())) {
      Map params = new HashMap();
      params.put("type", "APP_WXPAY");
      params.put("app_mid", this.memberId);
      // Checks run in order and stop at the first failure. With no openId, the verification toast
      // shows even if the name is also empty.
      if (!EmptyUtils.isEmpty(this.openId)) {
        params.put("open_id", this.openId);
        if (!EmptyUtils.isEmpty(this.wxNameInput.getText().toString())) {
          params.put("name", this.wxNameInput.getText().toString());

          // The HUD is shown only after all checks pass, just before the request.
          this.progressHud.showWithStatus("正在添加...");
          apiClient.addDrawCard(new AddWxAccountListener(this), this.context, params);
        }
        else {
          Toast.makeText(this.context, "请填写真实姓名", Toast.LENGTH_SHORT).show();
        }
      } else {
        Toast.makeText(this.context, "请先完成微信验证", Toast.LENGTH_SHORT).show();
      }
    }
    else {
      Map params = new HashMap();
      params.put("type", "TRANSFER");
      params.put("app_mid", this.memberId);
      // The placeholder text means no bank has been picked yet.
      if ("请选择银行".equals(this.bankText.getText().toString())) {
        Toast.makeText(this.context, "请选择银行", Toast.LENGTH_SHORT).show();
      } else {
        // Matching is by description. If two code values share one, the last wins, and if none
        // match, no "bank" key is sent.
        for (CodeValue codeValue : this.codeValues) {
          if (codeValue.getCodeDesc().equals(this.bankText.getText().toString())) {
            params.put("bank", codeValue.getCodeValue());
          }
        }
        // Branch, account number and holder name are checked in that order. For example, a filled
        // branch with an empty account shows only the account toast and sends nothing.
        if (!EmptyUtils.isEmpty(this.branchInput.getText().toString())) {
          params.put("bank_branch", this.branchInput.getText().toString());
          if (!EmptyUtils.isEmpty(this.accountInput.getText().toString())) {
            params.put("acct_transfer", this.accountInput.getText().toString());
            if (!EmptyUtils.isEmpty(this.bankNameInput.getText().toString())) {
              params.put("name_transfer", this.bankNameInput.getText().toString());

              this.progressHud.showWithStatus("正在添加...");
              apiClient.addBankDrawCard(new AddTransferAccountListener(this), this.context, params);
            }
            else {
              Toast.makeText(this.context, "请填写户名", Toast.LENGTH_SHORT).show();
            }
          } else {
            Toast.makeText(this.context, "请填写银行账户", Toast.LENGTH_SHORT).show();
          }
        } else {
          Toast.makeText(this.context, "请填写开户行", Toast.LENGTH_SHORT).show();
        }
      }
    }
  }

  public void updateViewsByType() {
    // Any text other than the WeChat wallet label shows the transfer form.
    if ("微信钱包".equals(this.drawTypeText.getText().toString())) {
      this.wxLayout.setVisibility(View.VISIBLE);
      this.transferLayout.setVisibility(View.GONE);

      this.wxDescText.setText("为保证用户账户安全请务必完成微信验证");
      this.transferDescText.setText("并填写微信钱包所绑定银行卡的真实姓名");
    } else {
      this.wxLayout.setVisibility(View.GONE);
      this.transferLayout.setVisibility(View.VISIBLE);

      this.wxDescText.setText("为保证用户账户安全");
      this.transferDescText.setText("请务必认真核对您填写的账户信息");
    }
  }

  public void startWxAuth() {
    // Acts only while the text still equals the prompt label, and any other text makes the tap do
    // nothing.
    if ("请点击完成验证".equals(this.wxValidateText.getText().toString())) {
      SendAuth.Req req = new SendAuth.Req();
      req.scope = "snsapi_userinfo";
      // The SDK returns state unchanged with the auth response, so the reply can be matched to
      // this request.
      req.state = "5a8d910bf94";
      // The installed check comes first, and without WeChat a toast is shown and no HUD or request
      // is started.
      if (isWeChatInstalled(this.context)) {
        this.progressHud.showWithStatus("正在打开微信...");

        this.wxApi.sendReq(req);
      } else {
        Toast.makeText(this.context, "您的手机尚未安装微信！", Toast.LENGTH_SHORT).show();
      }
    }
  }

  /**
   * Scans every installed package with flags 0 and returns true at the first exact match of the
   * WeChat package name. A null list gives false.
   */
  public static boolean isWeChatInstalled(Context context) {
    List pInfo = context.getPackageManager().getInstalledPackages(0);
    if (pInfo != null) {
      for (int i = 0; i < pInfo.size(); i++) {
        String pn = ((PackageInfo)pInfo.get(i)).packageName;
        if (pn.equals("com.tencent.mm")) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public void onClick(View v)
  {
    // Every handled view hides the keyboard before acting, and ids not listed here are ignored.
    switch (v.getId())
    {
      case R.id.tv_option_draw_type:
        hideKeyboard();
        this.drawTypePicker.show();
        break;
      case R.id.tv_option_bank:
        hideKeyboard();
        this.bankPicker.show();
        break;
      case R.id.tv_wx_validate:
        hideKeyboard();
        startWxAuth();
        break;
      case R.id.btn_draw_account_add:
        hideKeyboard();
        submitAccount();
        break;
      default:
        break;
    }
  }
}

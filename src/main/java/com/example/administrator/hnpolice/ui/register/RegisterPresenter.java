/*
 * Connects the registration screen to RegisterModel. It reads input from the view, validates it
 * locally, calls the model, and turns each listener callback into view updates such as messages, a
 * progress dialog and the captcha flag. The constructor creates its own model and hands itself to
 * the view through setPresenter. When an SMS request fails, it loads a fresh captcha image and
 * resets the captcha flag, so the user has to answer the new image.
 */
package com.example.administrator.hnpolice.ui.register;

import com.example.administrator.hnpolice.ui.register.contract.RegisterContract;
import com.example.administrator.hnpolice.util.PwdCheckUtil;

import java.util.regex.Pattern;

public class RegisterPresenter implements RegisterContract.Presenter {
    RegisterContract.View view;
    RegisterModel registerModel;

    public RegisterPresenter(RegisterContract.View view) {
        this.view = view;
        registerModel = new RegisterModel();
        // The view is registered last, so it receives a presenter whose model already exists.
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // Lifecycle calls are passed straight through to the model.
        registerModel.subscribe();
    }

    @Override
    public void unsubsrible() {
        registerModel.unsubsrible();
    }

    @Override
    public void getImgCode() {
        registerModel.getImgCode(new RegisterModel.OnGetImgListener() {
            @Override
            public void onSucc(String imgCode) {
                view.setImgCode(imgCode);
            }

            @Override
            public void onFail(String msg) {
                view.showMsg(msg);
            }
        });
    }

    @Override
    public void getPhoneCode() {
        if (view.getPhoneNum().equals("") || view.getPhoneNum() == null) {
            view.showMsg("手机号不能为空");
        } else {
            // The image captcha is sent as typed. Unlike in register, it does not have to be
            // non-empty here.
            registerModel.getSms(view.getPhoneNum(), view.getImgCode(), new RegisterModel.OnGetMessageListener() {
                @Override
                public void onStart() {
                    // The dialog opens when the request starts, and both the success and the
                    // failure callbacks close it.
                    view.showDialog();
                }

                @Override
                public void onSucc() {
                    view.dissmissDialog();
                    view.showMsg("短息发送成功");
                    // refreshButton is called only after a successful send.
                    view.refreshButton();
                }

                @Override
                public void onFail(String msg) {
                    view.dissmissDialog();
                    view.showMsg(msg);
                    // Loading a new image replaces the model's verCodeKey, and showCodeFlag(false)
                    // marks the captcha as unchecked for that new image.
                    getImgCode();
                    view.showCodeFlag(false);
                }
            });
        }
    }

    @Override
    public void register() {
        // Matches one or more characters in the range U+4E00 to U+9FA5. With matches() the whole
        // name must fall in that range, so a two-character Chinese name passes, while "Li" or a
        // name containing a space fails.
        Pattern pattern = Pattern.compile("[\u4E00-\u9FA5]+");//汉字的正则表达式
        // Checks run in order and only the first failing one is reported, so the user sees one
        // problem at a time.
        if (view.getPhoneNum().equals("") || view.getPhoneNum() == null) {
            view.showMsg("手机号不能为空");
        } else if (view.getImgCode().equals("") || view.getImgCode() == null){
            view.showMsg("图形验证码不能为空");
        } else if (view.getPhoneCode().equals("") || view.getPhoneCode() == null) {
            view.showMsg("短信验证码不能为空");
        } else if (view.getPwd().equals("") || view.getPwd() == null) {
            view.showMsg("密码不能为空");
        } else if (view.getPwd().length() < 8) {
            view.showMsg("请输入8位及以上的密码");
            return;
        } else if (PwdCheckUtil.isAll(view.getPwd())!= true) {
            view.showPwdDialog();
            return;
        } else if (!view.getPwd().equals(view.getConfirmPwd())) {
            view.showMsg("输入密码不一致");
        } else if (view.getUsername().equals("") || view.getUsername() == null) {
            view.showMsg("姓名不能为空");
        } else if (!pattern.matcher(view.getUsername()).matches()) {
            view.showMsg("姓名请输入汉字");
        } else if (view.getIdNum().equals("") || view.getIdNum() == null) {
            view.showMsg("身份证号不能为空");
        } else if (view.getProvince().equals("") || view.getCity().equals("") || view.getDistrict().equals("")) {
            view.showMsg("请选择省市区县");
        } else {
            // This call is reached only after every check above has passed.
            registerModel.register(view.getPhoneNum(), view.getPwd(), view.getPhoneCode(), view.getUsername(), view.getIdNum(),
                    view.getProvince(), view.getCity(), view.getDistrict(), new RegisterModel.OnRegisterListener() {
                        @Override
                        public void onSucc() {
                            view.registerSucc();
                            return;
                        }

                        // Already-registered results go to showAppeal, which leaves the choice of
                        // opening the appeal page to the view.
                        @Override
                        public void onAppeal(String message) {
                            //是否进入申诉页面
                            view.showAppeal(message);
                        }

                        @Override
                        public void onFail(String message) {
                            view.showMsg(message);
                            return;
                        }
                    });
        }
    }

    @Override
    public void checkCode() {
        // Sends the typed captcha with the model's current key and shows the result as the captcha
        // flag. A rejection and a request error both set the flag to false.
        registerModel.checkCode(view.getImgCode(), new RegisterModel.OnCheckListener() {
            @Override
            public void onSucc() {
                view.showCodeFlag(true);
            }

            @Override
            public void onFail() {
                view.showCodeFlag(false);
            }
        });
    }
}

/*
 * Pairs the registration screen with its presenter: the View shows results and exposes the form,
 * and the Presenter runs the actions.
 */
package com.example.administrator.hnpolice.ui.register.contract;

import com.example.administrator.hnpolice.base.BaseModel;

public interface RegisterContract {
    interface View {
        void setPresenter(Presenter presenter);

        void showMsg(String msg);

        void setImgCode(String imgCode);

        void showCodeFlag(boolean flag);

        void showDialog();

        void dissmissDialog();

        void refreshButton();

        void showPwdDialog();

        void registerSucc();

        void showAppeal(String message);

        String getPhoneNum();

        String getImgCode();

        String getPhoneCode();

        String getPwd();

        String getConfirmPwd();

        String getUsername();

        String getIdNum();

        String getProvince();

        String getCity();

        String getDistrict();
    }

    /**
     * Every action takes no arguments and pulls its inputs from the View getters, so the View must
     * already be attached before any call.
     */
    interface Presenter extends BaseModel {
        void getImgCode();

        void getPhoneCode();

        void register();

        void checkCode();
    }
}

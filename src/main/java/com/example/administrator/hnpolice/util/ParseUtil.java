/*
 * Turns a server response code carried by BaseData into the Chinese message shown to the user.
 * Codes listed in the switch get fixed texts about the ID card, phone number, verification code,
 * account, password, WeChat ID and registration results. Any other code falls back to the message
 * the server sent.
 */
package com.example.administrator.hnpolice.util;

import com.example.administrator.hnpolice.base.BaseData;

public class ParseUtil {
    /**
     * baseData must be non-null, and its code is read once by the switch. Example: code 211003
     * yields the verification-code-error text and leaves the switch at its break.
     */
    public static String parseCode(BaseData baseData){
        String result="";
        switch (baseData.getCode()){

            case 211006:
                result="身份证不正确";
                break;
            case 211000:
                result="手机号不能为空";
                break;
            case 211003:
                result="验证码错误";
                break;
            case 211001:
                result="账户或密码不正确";
                break;
            case 210020:
                result="同一个身份证存在多个账户";
                break;
            case 211061:
                result="姓名或身份证或空";
                break;
            case 211007:
                result="账户或密码不正确,登录次数过多";
                break;
            case 211004:
                result="账户被禁用";
                break;
            case 211002:
                result="账户暂被锁定，请稍后再试";
                break;
            case 211014:
                result="该手机号未注册";
                break;
            case 211005:
                result="密码不正确";
                break;
            case 211013:
                result="短信验证码不正确";
                break;
            case 211012:
                result="您的帐号已注册，请直接登录";
                break;
            case 211011:
                result="注册密码强度不够";
                break;

            case 211010:
                result="注册手机号不正确";
                break;
            case 211081:
                result="微信ID已存在";
                break;
            case 211082:
                result="微信ID和手机号不匹配";
                break;
            case 211030:
                result="修改密码失败";
                break;
            case 211050:
                // Success codes such as 211050 and 211051 also map to text here, so a non-empty
                // result does not by itself mean failure.
                result="登陆成功";
                break;
            case 211051:
                result="注册成功";
                break;
            case 212001:
                result="成功返回信息";
                break;
            case 211031:
                result="修改用户信息失败";
                break;
            case 211071:
                result="头像更新失败";
                break;
            case 211019:
                result="人员注册失败";
                break;
            case 211066:
                // The texts for 211066 and 211067 end by asking whether to open the appeal page,
                // so callers can offer that choice.
                result="您的身份证号码已经注册过平台，是否进入申诉页面";
                break;
            case 211067:
                result="您的帐号已被注册，是否进入申诉页面";
                break;
            default:
                // Unlisted codes pass the server's own message through unchanged.
                result=baseData.getMsg();
                break;
        }
        return result;
    }
}

/*
 * Password strength checks; isAll accepts a password that passes either rule.
 */
package com.example.administrator.hnpolice.util;

public class PwdCheckUtil {

    /**
     * 必须同时含有小写字母、大写字母和数字，且只由字母和数字组成
     */
    public static boolean isContainAll(String pwd) {
        boolean isDigit = false;//定义一个boolean值，用来表示是否包含数字
        boolean isLowerCase = false;//定义一个boolean值，用来表示是否包含小写字母
        boolean isUpperCase = false;//定义一个boolean值，用来表示是否包含大写字母
        // Character.isLowerCase and isUpperCase also accept non-ASCII letters, but the regex below
        // then rejects them. Example: "Abc123" passes, while "abc123" fails for lack of an
        // uppercase letter.
        for (int i = 0; i < pwd.length(); i++) {//循环遍历字符串
            if (Character.isDigit(pwd.charAt(i))) {//用char包装类中的判断数字的方法判断每一个字符
                isDigit = true;
            } else if (Character.isLowerCase((pwd.charAt(i)))) {//用char包装类中的判断小写字母的方法判断每一个字符
                isLowerCase = true;
            } else if (Character.isUpperCase((pwd.charAt(i)))) {//用char包装类中的判断大写字母的方法判断每一个字符
                isUpperCase = true;
            }
        }
        // An empty string fails here because + needs at least one character; pwd must be non-null.
        boolean regex = pwd.matches("^[a-zA-Z0-9]+$");//判断是否只含字母和数字
        return isDigit && isLowerCase && isUpperCase && regex;
    }

    /**
     * 判断字符串是否同时含有数字和特殊符号
     */
    public static boolean isLetterNumAndSpecificMix(String pwd){

        boolean regex = pwd.matches("^.*[0-9]+.*$");//判断是否含有数字
        // Example: "abc1!" has a digit and "!", so it passes; letters are not required.
        boolean regexAll=pwd.matches("^.*[/^/$/.//,;:'!@#%&/*/|/?/+/(/)\\[\\]/{/}]+.*$");//判断是否含有特殊符号
        return regex&&regexAll;

    }
    public static boolean isAll(String pwd){
        return isContainAll(pwd)||isLetterNumAndSpecificMix(pwd);
    }



}

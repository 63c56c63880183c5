/*
 * Holds an account record: account id, password, guid, real name, ID number and two status
 * numbers. authStatus sits at the top level and identityStatus inside MemberStatusBean. It has
 * getters only.
 */
package com.example.administrator.hnpolice.ui.register.bean;

public class UserBean {
    private String acountId;
    private String password;
    private String guid;
    private int authStatus;
    private String realName;
    private String idNum;
    private MemberStatusBean memberStatus;

    public String getAcountId() {
        return acountId;
    }

    public String getPassword() {
        return password;
    }

    public String getGuid() {
        return guid;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public String getRealName() {
        return realName;
    }

    public String getIdNum() {
        return idNum;
    }

    public MemberStatusBean getMemberStatus() {
        return memberStatus;
    }

    public static class MemberStatusBean {
        private int identityStatus;

        public int getIdentityStatus() {
            return identityStatus;
        }
    }
}

/*
 * Supplies a fixed user name and password to a javax.mail session whenever it asks for SMTP login.
 * The pair is set once in the constructor and is never changed afterwards.
 */
package com.ixnelin.common.utils.email;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * SMTP 登录验证，用给定的用户名和密码应答
 */
public class PopupAuthenticator extends Authenticator {

    private String userName;

    private String password;

    public PopupAuthenticator(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(userName, password);
    }
}

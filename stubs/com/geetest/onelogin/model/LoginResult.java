// Stand-in for Geetest OneLogin's result of one login attempt.
package com.geetest.onelogin.model;

public class LoginResult {
    public String processId = "", operator = "", message = "", customId = "";

    public String getProcessId() { return processId; }
    public String getOperator() { return operator; }
    public String getMessage() { return message; }
    public String getCustomId() { return customId; }
}

// Stand-in for the payment gateway (ChinaPnR escrow, "汇付", POST /muser/publicRequests) that
// PaymentActivity's WebView posts the platform's form to. It checks the form's signature, completes
// opening the escrow account and binding a card at once, and answers recharge, withdraw and invest
// as unpaid (a page with ENABLE_APP_CLOSE_WEBVIEW and 失败) unless a test has called
// setPaying(true); then it has the platform stand-in apply the operation and answers with 成功.
package com.telsatec.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PaymentGateway implements HttpHandler {

    static final String CLOSE_MARKER = "ENABLE_APP_CLOSE_WEBVIEW";
    private static final Map<String, String> OPERATIONS = new HashMap<>();

    static {
        OPERATIONS.put("UserRegister", "开户");
        OPERATIONS.put("UserBindCard", "绑卡");
        OPERATIONS.put("NetSave", "充值");
        OPERATIONS.put("Cash", "提现");
        OPERATIONS.put("InitiativeTender", "投资");
        OPERATIONS.put("CreditAssign", "债权转让");
    }

    private final PlatformServer platform;
    private volatile boolean paying;

    PaymentGateway(PlatformServer platform) {
        this.platform = platform;
    }

    /** Only tests call this: true makes recharge, withdraw and invest payments go through. */
    public void setPaying(boolean paying) {
        this.paying = paying;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> form = new LinkedHashMap<>(PlatformServer.parseForm(ex.getRequestURI().getRawQuery()));
        form.putAll(PlatformServer.readBody(ex));
        String cmd = form.get("CmdId");
        String operation = OPERATIONS.get(cmd);
        String page;
        if (!"POST".equals(ex.getRequestMethod()) || operation == null) {
            page = result("交易", false, "请求无效");
        } else if (!platform.signatureValid(form)) {
            page = result(operation, false, "签名校验失败");
        } else if (!paying && !cmd.equals("UserRegister") && !cmd.equals("UserBindCard")) {
            page = result(operation, false, "订单 " + form.get("OrdId") + " 未支付");
        } else {
            String problem = platform.completeOrder(form.get("OrdId"), form);
            page = problem == null
                    ? result(operation, true, "订单 " + form.get("OrdId") + (form.containsKey("TransAmt") ? "，金额 " + form.get("TransAmt") + " 元" : ""))
                    : result(operation, false, problem);
        }
        PlatformServer.log("gateway " + cmd + " " + form.get("OrdId") + " -> " + (page.contains("失败") ? "失败" : "成功"));
        PlatformServer.send(ex, 200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String result(String operation, boolean done, String detail) {
        String title = operation + (done ? "成功" : "失败");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + "<h3>" + title + "</h3><p>" + detail + "</p><p style=\"display:none\">" + CLOSE_MARKER + "</p></body></html>";
    }
}

/*
 * Maps each JavaScript function name a web page may call to the handler object that serves it, and
 * getRegister finds a constant by that name.
 */
package us.zoom.unite.jsapi;

import us.zoom.proguard.ClipboardReadJsApi;
import us.zoom.proguard.ClipboardWriteJsApi;
import us.zoom.proguard.CloseWebviewJsApi;
import us.zoom.proguard.JsApi;
import us.zoom.proguard.OpenLinkJsApi;

public enum UniteJsApiRegister {
    /**
     * 关闭Webview
     */
    CLOSE_WEBVIEW("webview.closeWebview", new CloseWebviewJsApi()),

    /**
     * 在浏览器中打开Link
     */
    OPEN_LINK_IN_BROWSER("common.openLinkInBrowser",new OpenLinkJsApi()),

    /**
     * 从剪切板读取内容
     */
    CLIPBOARD_READ("clipboard.read",new ClipboardReadJsApi()),

    /**
     * 向剪切板写入内容
     */
    CLIPBOARD_WRITE("clipboard.write",new ClipboardWriteJsApi())

    ;


    private final String funcName;
    /**
     * Each handler instance is created once with its constant, so every lookup of the same name
     * gets the same shared object.
     */
    private final transient JsApi jsApi;

    UniteJsApiRegister(String funcName, JsApi jsApi) {
        this.funcName = funcName;
        this.jsApi = jsApi;
    }

    public String getFuncName() {
        return funcName;
    }

    public JsApi getJsApi() {
        return jsApi;
    }

    /**
     * Scans the constants in declaration order and returns the first match. Returns null when no
     * name matches, and also for a null funcName, because equals(null) is false, so callers must
     * check for null.
     */
    public static UniteJsApiRegister getRegister(String funcName) {
        for (UniteJsApiRegister register : UniteJsApiRegister.values()) {
            if (register.getFuncName().equals(funcName)) {
                return register;
            }
        }

        return null;
    }


}

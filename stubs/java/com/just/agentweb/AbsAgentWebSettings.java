// Stand-in for AgentWeb (com.just.agentweb; not served by any registry): a thin wrapper on android.webkit.WebView.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public abstract class AbsAgentWebSettings {
    private WebView webView;

    protected abstract void bindAgentWebSupport(AgentWeb agentWeb);

    public AbsAgentWebSettings toSetting(WebView webView) {
        this.webView = webView;
        return this;
    }

    public WebSettings getWebSettings() {
        return webView.getSettings();
    }
}

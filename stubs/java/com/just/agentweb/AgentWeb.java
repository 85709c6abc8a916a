// Stand-in for AgentWeb (com.just.agentweb; not served by any registry): a thin wrapper on android.webkit.WebView.
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

public class AgentWeb {
    public enum SecurityType { STRICT_CHECK }

    public interface WebCreator {
        WebView getWebView();
    }

    public interface IUrlLoader {
        void loadUrl(String url);
    }

    private final WebView webView;

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    public WebCreator getWebCreator() {
        return () -> webView;
    }

    public IUrlLoader getUrlLoader() {
        return webView::loadUrl;
    }

    public void destroy() {
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private WebViewClient webViewClient;
        private AbsAgentWebSettings settings;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /**
         * Adds no progress bar, unlike AgentWeb, which shows a loading indicator over the page.
         */
        public Builder useDefaultIndicator() {
            return this;
        }

        public Builder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        /**
         * The type is ignored here, and no security checks are set up.
         */
        public Builder setSecurityType(SecurityType type) {
            return this;
        }

        public Builder setAgentWebWebSettings(AbsAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public AgentWeb createAgentWeb() {
            WebView webView = new WebView(activity);
            parent.addView(webView, layoutParams);
            webView.setWebViewClient(webViewClient);
            AgentWeb agentWeb = new AgentWeb(webView);
            if (settings != null) {
                settings.bindAgentWebSupport(agentWeb);
            }
            return agentWeb;
        }
    }
}

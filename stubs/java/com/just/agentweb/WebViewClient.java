// Stand-in for AgentWeb (com.just.agentweb; not served by any registry): a thin wrapper on android.webkit.WebView.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}

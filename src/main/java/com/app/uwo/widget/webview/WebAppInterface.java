package com.app.uwo.widget.webview;

/**
 * Registered as the JavaScript bridge object; it declares no methods, so pages see an object with
 * nothing callable.
 */
public class WebAppInterface {
}

// Stand-in for the MobFox request failure.
package com.mobfox.sdk;

public class RequestException extends Exception {
}

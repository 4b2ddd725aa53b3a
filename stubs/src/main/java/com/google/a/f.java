/* Stand-in for the obfuscated name under which the app catches ZXing's WriterException: a QR code could not be made. */
package com.google.a;

public class f extends Exception {
    public f(String message) {
        super(message);
    }
}

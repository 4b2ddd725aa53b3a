/*
 * Holds a name and a phone number. The empty constructor leaves both null, the other constructor
 * sets both, and neither can change later.
 */
package com.dormevio.zhiyue.android.model.meta.user;

/** How a user is reached about a contribution. */
public class Contact {
    private String name;
    private String phone;

    public Contact() {
    }

    public Contact(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}

package com.Renrivo.android.sdk.login.tobit.models;

/**
 * Stand-in for the login library's data of a web token: who is logged in.
 */
public class WebTokenData {
    private final String firstName;
    private final String lastName;
    private final String facebookUserID;
    private final String personID;

    public WebTokenData(String firstName, String lastName, String facebookUserID, String personID) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.facebookUserID = facebookUserID;
        this.personID = personID;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getName() {
        return lastName.isEmpty() ? firstName : firstName + " " + lastName;
    }

    public String getFacebookUserID() {
        return facebookUserID;
    }

    public int getTobitUserID() {
        return personID.hashCode() & Integer.MAX_VALUE;
    }

    public String getPersonID() {
        return personID;
    }
}

// Stands in for the vendor id SDK's name resolver (app.identity.openid, not served). The names it
// resolves are hidden in the first commit and stay so: it hands them back as given, so the id
// service they name is never found and the client falls back to its empty answers.
package app.identity.openid;

public final class ServiceNames {
    public static String resolve(String name) {
        return name;
    }
}

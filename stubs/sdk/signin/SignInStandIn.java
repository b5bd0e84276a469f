// Stand-in for the social sign-in services (Facebook, Google) the login screen offers; their SDKs
// cannot be used in this build. It hands the login screen the signed-in identity (id, name, email)
// for the chosen provider: one person, who has an account with each provider under the same email.
package signin;

public class SignInStandIn {

    public static class Identity {
        public final String id;
        public final String name;
        public final String email;

        Identity(String id, String name, String email) {
            this.id = id;
            this.name = name;
            this.email = email;
        }
    }

    /** provider: "facebook" or "google" (StaticClass.FacebookLogin / GoogleLogin). */
    public static Identity signIn(String provider) {
        return new Identity(provider + "-1001", "Social User", "social.user@example.com");
    }
}

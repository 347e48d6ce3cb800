// Stand-in for the account (sign-in) service, which can't be had here: it accepts every registration.
package signin;

public class SignInService {
    public static boolean register(String username, String password) {
        return true;
    }
}

/*
 * Stand-in for the maker's web API (stubs/server): the sign-in accounts. Reads data/accounts.txt
 * and answers the parent login (/v2/login-plus) and learner login (/v2/learner-login) as the app
 * builds and parses them (BrivilorServerController, MainLoginAPIResponse, LearnerLoginAPIResponse).
 * No account has a subscription: a parent gets an empty "subscription", a learner no "ultimate"
 * plan. Only test code gives one, through grantSubscription.
 */
package stubs.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Accounts {

    /** An answer: the HTTP status and its JSON body. */
    record Answer(int status, String json) {}

    private record Account(String kind, String userName, String password, int id, int linkedId, String[] names) {}

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> subscriptions = new ConcurrentHashMap<>();
    private final String learnerKey;

    Accounts(Path file, String learnerKey) throws IOException {
        this.learnerKey = learnerKey;
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            String[] f = line.trim().split("\\s+");
            if (f[0].isEmpty() || f[0].startsWith("#")) continue;
            Account a = f[0].equals("parent")
                    ? new Account("parent", f[1], f[2], Integer.parseInt(f[3]), 0, new String[]{f[4], f[5]})
                    : new Account("learner", f[1], f[2], Integer.parseInt(f[3]), Integer.parseInt(f[4]), new String[]{f[5]});
            accounts.put(a.kind + ":" + a.userName.toLowerCase(Locale.ROOT), a);
        }
    }

    /** Test seam: gives the account named userName the plan (e.g. "Ultimate Bundle"). */
    void grantSubscription(String userName, String plan) {
        subscriptions.put(userName.toLowerCase(Locale.ROOT), plan);
    }

    /**
     * Parent login: api_key must be md5(api_nonce + sha256(md5(lower(api_username) + password))).
     */
    Answer parentLogin(String userName, String nonce, String apiKey, String uuid, String userId) {
        if (userName == null || nonce == null || apiKey == null || uuid == null || userId == null) {
            return error(400, "missing login headers");
        }
        Account a = accounts.get("parent:" + userName.toLowerCase(Locale.ROOT));
        if (a == null || !apiKey.equals(md5(nonce + sha256(md5(userName.toLowerCase(Locale.ROOT) + a.password))))) {
            return error(401, "unknown user name or wrong password");
        }
        return new Answer(200, "{\"twinklid\":" + a.id + ",\"first_name\":" + LocalApiServer.quote(a.names[0])
                + ",\"last_name\":" + LocalApiServer.quote(a.names[1])
                + ",\"subscription\":" + LocalApiServer.quote(subscriptions.getOrDefault(a.userName.toLowerCase(Locale.ROOT), "")) + "}");
    }

    /** Learner login: the password travels in clear, with the app's learner key. */
    Answer learnerLogin(String userName, String password, String key) {
        if (userName == null || password == null || key == null) return error(400, "missing login headers");
        if (!key.equals(learnerKey)) return error(403, "unknown app key");
        Account a = accounts.get("learner:" + userName.toLowerCase(Locale.ROOT));
        if (a == null || !a.password.equals(password)) return error(401, "unknown user name or wrong password");
        String plan = subscriptions.get(a.userName.toLowerCase(Locale.ROOT));
        return new Answer(200, "{\"message\":\"Login successful\",\"pupil_id\":" + a.id
                + ",\"pupil_username\":" + LocalApiServer.quote(a.names[0]) + ",\"user_id\":" + a.linkedId
                + ",\"user_sub_type\":{\"individual\":" + (plan == null ? "null" : LocalApiServer.quote(plan)) + ",\"school\":null}"
                + ",\"app_access\":{\"originals\":" + (plan == null ? 0 : 1) + ",\"rhino_readers\":0,\"letter_formation\":0,"
                + "\"mental_maths\":0,\"phonics_suite\":0,\"hundred_square\":0,\"monster_island\":0,\"art_studio\":0}}");
    }

    private static Answer error(int status, String message) {
        return new Answer(status, "{\"error\":" + LocalApiServer.quote(message) + "}");
    }

    private static String md5(String s) { return hex("MD5", s); }

    private static String sha256(String s) { return hex("SHA-256", s); }

    private static String hex(String algorithm, String s) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

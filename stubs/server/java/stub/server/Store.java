// Part of the stand-in for the shop's HTTP API server (not to be had): its in-memory store.
package stub.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything the app has made through the API; StubServer.reset() starts a new one. An area
 * keeps its own state in an object of its own class: part(MyState.class).
 */
public final class Store {

    /** A login: a shop's owner (type 0) or, for later areas, a sub-account (owner set). */
    public static final class Account {
        public final int id;
        public String phone;
        public String password;
        public int type;
        public Account owner;
        /** The shop's paid VIP. The stand-in never sets it; only a test may. */
        public boolean vip;
        /** The shop profile once it exists (is_info = 1). */
        public JsonObject shop;
        /** Money the shop took: what the dashboard figures add up. */
        public final List<Record> records = new ArrayList<>();
        String token;

        Account(int id, String phone, String password, int type) {
            this.id = id;
            this.phone = phone;
            this.password = password;
            this.type = type;
        }

        /** The owner's account, which holds the shop's data. */
        public Account shopAccount() {
            return owner == null ? this : owner;
        }
    }

    /** One sum of money: kind "consume" (a sale) or "recharge" (a member's top-up). */
    public static final class Record {
        public final String kind;
        public final BigDecimal amount;
        public final long time;

        public Record(String kind, BigDecimal amount, long time) {
            this.kind = kind;
            this.amount = amount;
            this.time = time;
        }
    }

    static final SecureRandom RANDOM = new SecureRandom();

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Account> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> cacheKeys = new HashMap<>();
    final List<Req.Upload> uploads = new ArrayList<>();
    final String visitor = "visitor" + (100000 + RANDOM.nextInt(900000));
    private final Map<Class<?>, Object> parts = new HashMap<>();
    private int lastId;

    public int nextId() {
        return ++lastId;
    }

    /** An area's own state, made with its no-argument constructor on first use. */
    public <T> T part(Class<T> cls) {
        return cls.cast(parts.computeIfAbsent(cls, c -> {
            try {
                return c.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }));
    }

    public Account account(String phone) {
        return accounts.get(phone);
    }

    public Account addAccount(String phone, String password, int type) {
        Account account = new Account(nextId(), phone, password, type);
        accounts.put(phone, account);
        return account;
    }

    /** A new token for the account; the one it had before is no longer known. */
    public String login(Account account) {
        if (account.token != null) {
            tokens.remove(account.token);
        }
        account.token = randomHex(16);
        tokens.put(account.token, account);
        return account.token;
    }

    public Account byToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Today's sum of the shop's records of one kind (all kinds when kind is null). */
    public static BigDecimal today(Account shop, String kind) {
        LocalDate day = LocalDate.now();
        BigDecimal sum = BigDecimal.ZERO;
        for (Record r : shop.records) {
            LocalDate at = java.time.Instant.ofEpochMilli(r.time).atZone(ZoneId.systemDefault()).toLocalDate();
            if (at.equals(day) && (kind == null || kind.equals(r.kind))) {
                sum = sum.add(r.amount);
            }
        }
        return sum;
    }

    static String randomHex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", RANDOM.nextInt(256)));
        }
        return sb.toString();
    }
}

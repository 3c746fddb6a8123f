/*
 * Keeps the member's data as one mutable Jackson tree built from the seed JSON, which handlers
 * read and change in place. The constructor first turns relative dates such as "-3d" into real
 * ones. It then rebuilds each suffix's history with running balances, worked backwards from the
 * seeded current balance. After that, find, suffix, post and transfer work on that same tree, with
 * money held as two-decimal strings. The class also draws simple PNG pictures and one-page PDF
 * documents on demand.
 */
package stubs.server;

import static stubs.server.StandInServer.JSON;
import static stubs.server.StandInServer.bad;
import static stubs.server.StandInServer.notFound;
import static stubs.server.StandInServer.obj;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/** The member's data, held in memory as the seed's JSON tree and changed in place. */
final class Bank {
    /** Seed dates may be written relative to today: "-3d", "+10d" or "-2d@09:30". */
    private static final Pattern RELATIVE_DATE = Pattern.compile("([+-]\\d+)d(?:@(\\d\\d:\\d\\d))?");

    /** Keys of a suffix that are the server's own and are not sent in the summary. */
    private static final List<String> INTERNAL = List.of("account", "kind", "history", "creditLimit", "originalDescription", "ytd", "cardDigits");

    final ObjectNode db;
    private final Map<String, String> pendingCodes = new HashMap<>();
    String lastCode;
    private int nextId = 1000;

    Bank(JsonNode seed) {
        db = (ObjectNode) seed;
        resolveDates(db);
        for (JsonNode s : list("suffixes")) {
            ObjectNode suffix = (ObjectNode) s;
            suffix.put("originalDescription", suffix.path("description").asText());
            // Seed history runs oldest first; balances are worked back from today's balance.
            ArrayNode seeded = (ArrayNode) suffix.remove("history");
            ArrayNode history = suffix.putArray("history");
            BigDecimal balance = balance(suffix);
            for (int i = seeded == null ? -1 : seeded.size() - 1; i >= 0; i--) {
                JsonNode h = seeded.get(i);
                BigDecimal amount = new BigDecimal(h.get("amount").asText());
                history.insert(0, record(suffix, amount, balance, LocalDate.parse(h.get("date").asText()),
                        h.get("description").asText(), h.path("type").asText("OTHER"), h.path("ref").asText(null)));
                balance = balance.subtract(isLoan(suffix) ? amount.negate() : amount);
            }
        }
    }

    private static void resolveDates(JsonNode node) {
        Iterator<Map.Entry<String, JsonNode>> fields = node.isObject() ? node.fields() : null;
        if (fields != null) {
            while (fields.hasNext()) {
                Map.Entry<String, JsonNode> f = fields.next();
                if (f.getValue().isTextual()) f.setValue(dateOrSelf((TextNode) f.getValue()));
                else resolveDates(f.getValue());
            }
        } else if (node.isArray()) {
            for (int i = 0; i < node.size(); i++) {
                if (node.get(i).isTextual()) ((ArrayNode) node).set(i, dateOrSelf((TextNode) node.get(i)));
                else resolveDates(node.get(i));
            }
        }
    }

    private static TextNode dateOrSelf(TextNode text) {
        Matcher m = RELATIVE_DATE.matcher(text.asText());
        if (!m.matches()) return text;
        LocalDate date = LocalDate.now().plusDays(Long.parseLong(m.group(1)));
        return new TextNode(m.group(2) == null ? date.toString() : dateTime(LocalDateTime.of(date, LocalTime.parse(m.group(2)))));
    }

    /** Date-times are sent as ISO local date-times, always with seconds. */
    static String dateTime(LocalDateTime time) {
        return time.withNano(0).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
    }

    ObjectNode member() {
        return (ObjectNode) db.get("member");
    }

    ArrayNode list(String key) {
        return db.withArray(key);
    }

    /** The element of a list whose field equals the value; a 404 APIError when there is none. */
    ObjectNode find(String listKey, String field, String value) {
        for (JsonNode n : list(listKey)) if (n.path(field).asText().equals(value)) return (ObjectNode) n;
        throw notFound(listKey + " " + value);
    }

    boolean remove(ArrayNode list, String field, String value) {
        for (int i = 0; i < list.size(); i++) {
            JsonNode n = field.isEmpty() ? list.get(i) : list.get(i).path(field);
            if (n.asText().equals(value)) {
                list.remove(i);
                return true;
            }
        }
        return false;
    }

    String id(String prefix) {
        return prefix + (nextId++);
    }

    String currentAccount() {
        return member().get("currentAccountNumber").asText();
    }

    boolean ownsAccount(String account) {
        for (JsonNode a : member().get("accounts")) if (a.get("accountNumber").asText().equals(account)) return true;
        return false;
    }

    /** The suffixes of the member's current account, of one kind (SHARE, LOAN, CERT) or all. */
    List<ObjectNode> suffixes(String kind) {
        return suffixes(currentAccount(), kind);
    }

    List<ObjectNode> suffixes(String account, String kind) {
        List<ObjectNode> out = new ArrayList<>();
        for (JsonNode s : list("suffixes")) {
            if (s.get("account").asText().equals(account) && (kind == null || s.get("kind").asText().equals(kind))) out.add((ObjectNode) s);
        }
        return out;
    }

    ObjectNode suffix(String account, String suffix) {
        for (JsonNode s : list("suffixes")) {
            if (s.get("account").asText().equals(account) && s.get("suffix").asText().equals(suffix)) return (ObjectNode) s;
        }
        throw notFound("Suffix " + suffix);
    }

    ObjectNode suffix(String suffix) {
        return suffix(currentAccount(), suffix);
    }

    static boolean isLoan(JsonNode s) {
        return s.get("kind").asText().equals("LOAN");
    }

    static BigDecimal money(JsonNode n) {
        return n == null || n.isNull() ? BigDecimal.ZERO.setScale(2) : new BigDecimal(n.asText()).setScale(2, RoundingMode.HALF_UP);
    }

    static String text(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static BigDecimal balance(JsonNode s) {
        return money(s.get("balance"));
    }

    /** What can be drawn: a share's balance less its holds, a loan's unused credit line. */
    BigDecimal available(JsonNode s) {
        if (isLoan(s)) return money(s.get("creditLimit")).subtract(balance(s)).max(BigDecimal.ZERO);
        BigDecimal held = BigDecimal.ZERO;
        for (JsonNode h : list("holds")) {
            if (h.get("suffix").asText().equals(s.get("suffix").asText())) held = held.add(money(h.get("amount")));
        }
        return balance(s).subtract(held);
    }

    /** A copy of a suffix as the summary sends it. */
    ObjectNode summaryView(ObjectNode s) {
        ObjectNode out = s.deepCopy();
        out.remove(INTERNAL);
        out.put("balance", text(balance(s)));
        out.put("availableBalance", text(available(s)));
        if (isLoan(s)) out.put("payoff", text(balance(s)));
        return out;
    }

    /** Refuses to take more from a suffix than it has available. */
    void checkFunds(ObjectNode from, BigDecimal amount) {
        if (amount.signum() <= 0) throw bad("The amount must be greater than zero");
        if (amount.compareTo(available(from)) > 0) {
            throw new StandInServer.ApiError(400, 7, "Insufficient funds: " + from.get("description").asText()
                    + " has " + text(available(from)) + " available");
        }
    }

    /**
     * Books an amount on a suffix, as the member sees it: positive puts money in a share or pays
     * down a loan, negative takes it out. Adds a history record and returns the new balance.
     */
    BigDecimal post(ObjectNode s, BigDecimal amount, String description, String type) {
        BigDecimal balance = balance(s).add(isLoan(s) ? amount.negate() : amount);
        s.put("balance", text(balance));
        ((ArrayNode) s.get("history")).add(record(s, amount, balance, LocalDate.now(), description, type, id("T")));
        return balance;
    }

    /** Moves money between two suffixes after checking the source's funds. */
    void transfer(ObjectNode from, ObjectNode to, BigDecimal amount, String fromText, String toText) {
        checkFunds(from, amount);
        post(from, amount.negate(), fromText != null ? fromText : "Transfer to " + to.get("description").asText(), "DEBIT");
        post(to, amount, toText != null ? toText : "Transfer from " + from.get("description").asText(), "CREDIT");
    }

    private ObjectNode record(JsonNode s, BigDecimal amount, BigDecimal balance, LocalDate date, String description, String type, String ref) {
        ObjectNode r = obj("amount", text(amount), "balance", text(balance), "availableBalance", text(balance),
                "isDeposit", type.equals("DEPOSIT") && ref != null, "dateISO", date.toString(), "date", date.toString(),
                "effectiveDate", date.toString(), "transactionDateISO", date.toString(), "transactionDate", date.toString(),
                "description", description, "description2", "", "xnft", "0", "transactionType", type);
        if (ref != null) r.put("referenceNumber", ref);
        if (type.equals("CHECK_WITHDRAWAL") || r.get("isDeposit").asBoolean()) {
            r.put("checkImageURL", "history/deposit-detail/check/image/" + ref + "/1/check.png/front/" + s.get("suffix").asText() + "/x");
            r.put("checkImageType", "CHECK");
        }
        return r;
    }

    static boolean isPast(String isoDate, int days) {
        return ChronoUnit.DAYS.between(LocalDate.parse(isoDate.substring(0, 10)), LocalDate.now()) > days;
    }

    /** "Sends" a verification code to a target; the seed's code is used, kept until checked. */
    void sendCode(String target) {
        lastCode = member().get("verificationCode").asText();
        pendingCodes.put(target, lastCode);
    }

    /** Checks and uses up a code sent to the target. */
    void checkCode(String target, String code, int errorCode) {
        String sent = pendingCodes.get(target);
        if (sent == null || !sent.equals(code == null ? "" : code.trim())) {
            throw new StandInServer.ApiError(400, errorCode, sent == null ? "No code was sent" : "The code is not correct");
        }
        pendingCodes.remove(target);
    }

    /** A plain picture with a word on it: security images, captchas and check images. */
    static byte[] png(String word, int rgb) {
        BufferedImage img = new BufferedImage(240, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 240, 120);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 22));
        g.drawString(word, 16, 68);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A one-page PDF showing the given lines of text. */
    static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 72 720 Td 18 TL");
        for (String line : lines) text.append(" (").append(line.replaceAll("[()\\\\]", "")).append(") '");
        text.append(" ET");
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) pdf.append(String.format("%010d 00000 n \n", off));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    static ArrayNode toArray(List<? extends JsonNode> nodes) {
        ArrayNode a = JSON.createArrayNode();
        a.addAll(nodes);
        return a;
    }
}

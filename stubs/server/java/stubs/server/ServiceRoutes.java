/*
 * Registers request handlers on a StandInServer that serve MFA, forgotten-password, disclosure,
 * document, secure message, message center, location, card control and sign-on requests by reading
 * and changing the JSON records held by its Bank. MFA handlers keep per-session state:
 * authentication-info records the question it asked, authenticate checks the answer only against
 * that recorded question, and passed setting keys collect in the session for should-prompt to
 * read. Forgotten-password steps after the first require a reset-only session. Session-redirect
 * tokens sit in a static map shared by all sessions, and page removes each token on its first use.
 */
package stubs.server;

import static stubs.server.StandInServer.arr;
import static stubs.server.StandInServer.bad;
import static stubs.server.StandInServer.obj;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Security (MFA, forgotten password), disclosures and documents, secure messages and the message
 * center, locations, card controls and single sign-on.
 */
final class ServiceRoutes {
    private static final int HRA_INVALID = 351;
    private static final int MFA_INVALID = 1151;
    private static final Map<String, String> REDIRECTS = new ConcurrentHashMap<>();

    private ServiceRoutes() {
    }

    static void register(StandInServer s) {
        Bank b = s.bank;
        s.on("GET", "mfa/should-prompt/*", r -> {
            boolean device = b.find("devices", "id", r.session.deviceId).path("isActivated").asBoolean();
            boolean required = !device || b.member().get("mfa").get("promptKeys").toString().contains("\"" + r.seg(2) + "\"");
            return obj("shouldPrompt", required && !r.session.mfaPassed.contains(r.seg(2)));
        });
        s.on("GET", "mfa/authentication-info", r -> authInfo(r, b));
        s.act("POST", "mfa/authenticate", r -> {
            JsonNode mfa = b.member().get("mfa");
            JsonNode data = r.body.path("authenticaionData");
            String answer = null;
            for (JsonNode q : mfa.get("questions")) if (q.get("question").asText().equals(r.session.challengeQuestion)) answer = q.get("answer").asText();
            boolean ok = (answer == null || answer.equalsIgnoreCase(data.path("secAnswer").asText().trim()))
                    && (!mfa.path("useImageSelect").asBoolean() || mfa.get("image").asText().equals(data.path("imageChoice").asText()))
                    && (!mfa.path("captchaEnabled").asBoolean() || mfa.get("captcha").asText().equalsIgnoreCase(data.path("captcha").asText()));
            if (!ok) throw new StandInServer.ApiError(400, HRA_INVALID, "The security information is not correct");
            passed(r, b, r.body.path("register").asBoolean() ? r.opt("deviceName") : null);
        });
        s.act("POST", "mfa/two-factor/sms/code", r -> b.sendCode("mfa:" + r.session.id + ":" + contact(b, "SMS", first(r)).get("id").asText()));
        s.act("POST", "mfa/request-hra-email-code", r -> b.sendCode("mfa:" + r.session.id + ":" + contact(b, "EMAIL", first(r)).get("id").asText()));
        s.act("POST", "mfa/two-factor/verify", r -> {
            String code = r.opt("authCode") != null ? r.opt("authCode") : first(r);
            String sentTo = null;
            for (JsonNode c : b.list("mfaContacts")) {
                try {
                    b.checkCode("mfa:" + r.session.id + ":" + c.get("id").asText(), code, MFA_INVALID);
                    sentTo = c.get("id").asText();
                    break;
                } catch (StandInServer.ApiError wrong) {
                    // try the next contact a code may have been sent to
                }
            }
            if (sentTo == null) throw new StandInServer.ApiError(400, MFA_INVALID, "The code is not correct");
            passed(r, b, r.opt("deviceName"));
        });
        s.act("POST", "mfa/device-activation", r -> passed(r, b, r.str("deviceName")));
        s.on("GET", "mfa/enrollment-inquiry", r -> enrollmentInfo(r, b));
        s.act("POST", "mfa/persist", r -> enroll(r, b));
        s.on("GET", "mfa/captcha.png", r -> Bank.png(b.member().get("mfa").get("captcha").asText(), 0x37474F));
        s.on("POST", "mfa/captcha-preview", r -> Bank.png(first(r), 0x37474F));
        s.on("GET", "mfa/*", r -> Bank.png(r.seg(1), imageColour(b, r.seg(1))));

        s.open("POST", "forgotten-password/fetch-contact-list", r -> {
            ObjectNode m = b.member();
            String id = r.str("memberID");
            boolean known = id.equalsIgnoreCase(m.get("username").asText()) || m.get("accounts").toString().contains("\"" + id + "\"");
            if (!known) throw new StandInServer.ApiError(400, 551, "No member was found for " + id);
            StandInServer.Session reset = r.server().newSession(true);
            r.addHeader("X-Session-ID", reset.id);
            ArrayNode contacts = arr();
            for (JsonNode c : b.list("mfaContacts")) {
                String address = c.get("address").asText();
                String masked = address.contains("@") ? address.charAt(0) + "***" + address.substring(address.indexOf('@'))
                        : "***" + address.substring(Math.max(0, address.length() - 4));
                contacts.add(obj("id", c.get("id"), "label", c.get("description"), "address", masked));
            }
            return obj("secureContacts", contacts);
        });
        s.open("POST", "forgotten-password/select-contact", r -> {
            resetSession(r);
            JsonNode c = b.find("mfaContacts", "id", r.str("contactID"));
            b.sendCode("reset:" + r.session.id);
            return obj("requiresEmailVerification", c.get("type").asText().equals("EMAIL"));
        });
        s.open("POST", "forgotten-password/verify-contact", r -> {
            resetSession(r);
            b.checkCode("reset:" + r.session.id, r.str("emailCode"), MFA_INVALID);
            r.session.mfaPassed.add("RESET");
            return null;
        });

        s.on("GET", "disclosures", r -> {
            ArrayNode ids = arr();
            b.db.get("disclosures").fieldNames().forEachRemaining(ids::add);
            return obj("disclosures", ids);
        });
        s.on("GET", "disclosures/*", r -> {
            JsonNode text = b.db.get("disclosures").get(r.seg(1));
            if (text == null) throw StandInServer.notFound("Disclosure " + r.seg(1));
            return obj("disclosure", text);
        });
        s.act("POST", "disclosures/agree/*", r -> {
            if (!b.db.get("disclosures").has(r.seg(2))) throw StandInServer.notFound("Disclosure " + r.seg(2));
            ArrayNode agreed = b.member().withArray("agreedDisclosures");
            if (!agreed.toString().contains("\"" + r.seg(2) + "\"")) agreed.add(r.seg(2));
        });
        s.on("GET", "documents", r -> obj("documents", b.list("documents")));
        s.on("GET", "documents/view/*/*/*/*", r -> {
            for (JsonNode d : b.list("documents")) {
                for (JsonNode ref : d.get("documentReferences")) {
                    if (d.get("type").asText().equals(r.seg(2)) && ref.get("documentKey").asText().equals(r.seg(5))) {
                        return Bank.pdf(d.get("label").asText() + " " + ref.get("documentDate").asText(),
                                b.member().get("firstName").asText() + " " + b.member().get("lastName").asText(), "Account " + b.currentAccount());
                    }
                }
            }
            throw StandInServer.notFound("Document " + r.seg(5));
        });

        s.on("GET", "secure-threads", r -> {
            ArrayNode out = arr();
            for (JsonNode t : b.list("threads")) {
                JsonNode messages = t.get("messages");
                boolean unread = messages.toString().contains("\"isUnread\":true");
                out.add(obj("id", t.get("id"), "threadDateISO", messages.get(messages.size() - 1).get("dateISO").asText().substring(0, 10),
                        "isUnread", unread, "subject", t.get("subject"), "messageCount", messages.size()));
            }
            return obj("messageThreads", out);
        });
        s.act("POST", "secure-threads/new-thread", r -> {
            ObjectNode thread = obj("id", b.id("TH"), "subject", r.str("subject"), "messages", arr(), "attachments", arr());
            addMessage(b, thread, r.str("message"));
            b.list("threads").insert(0, thread);
        });
        s.on("GET", "secure-threads/*", r -> {
            ObjectNode t = b.find("threads", "id", r.seg(1));
            ArrayNode copy = t.get("messages").deepCopy();
            for (JsonNode m : t.get("messages")) ((ObjectNode) m).put("isUnread", false);
            return obj("messages", copy, "attachments", t.withArray("attachments"), "threadID", t.get("id"));
        });
        s.on("GET", "secure-threads/*/*", r -> {
            ArrayNode newer = arr();
            boolean after = false;
            for (JsonNode m : b.find("threads", "id", r.seg(1)).get("messages")) {
                if (after) newer.add(m);
                after |= m.get("id").asText().equals(r.seg(2));
            }
            return obj("messages", newer, "refresh", !after);
        });
        s.act("POST", "secure-threads/*/reply", r -> addMessage(b, b.find("threads", "id", r.seg(1)), r.str("replyMessage")));
        s.act("POST", "secure-threads/*/attachment", r -> {
            Base64.getDecoder().decode(r.str("body"));
            b.find("threads", "id", r.seg(1)).withArray("attachments").add(obj("filename", r.str("filename"), "timestamp", now()));
        });
        s.act("DELETE", "secure-threads/*", r -> {
            if (!b.remove(b.list("threads"), "id", r.seg(1))) throw StandInServer.notFound("Thread " + r.seg(1));
        });

        s.on("GET", "message-center", r -> messageCenter(b));
        s.act("PUT", "message-center/dismiss/*", r -> b.member().withArray("dismissedMessages").add(r.seg(2)));

        s.open("POST", "locations", r -> locations(r, b));
        s.on("GET", "remote-card", r -> obj("cardList", b.list("cards"), "flags", b.list("cardFlags"), "submitWarningMap", b.db.get("cardWarnings"),
                "permanentWarningMap", obj("closed", "A closed card can't be turned on again.")));
        s.act("POST", "remote-card", r -> {
            ObjectNode card = b.find("cards", "number", r.str("number"));
            boolean usable = false;
            for (JsonNode f : b.list("cardFlags")) usable |= f.get("status").asText().equals(r.str("statusFlag")) && f.get("isUserUsable").asBoolean();
            if (!usable) throw bad("A card can't be set to " + r.str("statusFlag"));
            if (card.get("status").asText().equalsIgnoreCase("closed")) throw bad("This card is closed");
            card.put("status", r.str("statusFlag"));
        });
        s.on("GET", "single-sign-on/*", r -> {
            JsonNode sso = b.db.get("sso").get(r.seg(1));
            if (sso == null) throw StandInServer.notFound("Service " + r.seg(1));
            ObjectNode out = sso.deepCopy();
            if (out.path("loginType").asText().equals("URL")) {
                String url = "http://" + r.header("Host") + out.get("url").asText() + "?token=" + UUID.randomUUID();
                out.put("url", url);
                out.set("whisperData", obj("url", url));
            }
            return out;
        });
        s.on("GET", "session-redirect", r -> {
            if (!r.session.redirectKey.equals(r.query.get("auth"))) throw new StandInServer.ApiError(401, 9, "The redirect key is not valid");
            String token = UUID.randomUUID().toString();
            REDIRECTS.put(token, r.query.getOrDefault("redirectPath", ""));
            return obj("redirectToken", token);
        });
    }

    /** The web page a session-redirect token (used once) or a single sign-on link opens in the app's browser. */
    static Object page(StandInServer s, List<String> path) {
        int at = path.indexOf("sessionRedirect");
        String title = path.size() == 2 && path.get(0).equals("sso") ? path.get(1)
                : at < 0 || at + 1 >= path.size() ? null : REDIRECTS.remove(path.get(at + 1));
        if (title == null) throw new StandInServer.ApiError(401, 9, "This link has expired");
        return "<html><body><h1>" + title.replaceAll("[<>&]", "") + "</h1><p>Signed in as "
                + s.bank.member().get("firstName").asText() + " (stand-in page).</p></body></html>";
    }

    private static String now() {
        return Bank.dateTime(LocalDateTime.now());
    }

    /** The first text value of a one-field request whose field name the app does not fix. */
    private static String first(StandInServer.Req r) {
        for (JsonNode v : r.body) if (v.isTextual()) return v.asText();
        throw bad("Missing value");
    }

    private static JsonNode contact(Bank b, String type, String id) {
        JsonNode c = b.find("mfaContacts", "id", id);
        if (!c.get("type").asText().equals(type)) throw bad("Contact " + id + " can't receive this code");
        return c;
    }

    private static void resetSession(StandInServer.Req r) {
        if (r.session == null || !r.session.resetOnly) throw new StandInServer.ApiError(401, 9, "Please start again");
    }

    /** Marks the session's setting key as passed; registers (activates and names) the device when asked. */
    private static void passed(StandInServer.Req r, Bank b, String deviceName) {
        r.session.mfaPassed.add(r.query.getOrDefault("settingKey", "LOGIN"));
        ObjectNode device = b.find("devices", "id", r.session.deviceId);
        if (deviceName != null && !deviceName.isBlank()) device.put("deviceName", deviceName);
        if (deviceName != null || !device.get("isActivated").asBoolean()) device.put("isActivated", true);
    }

    private static int imageColour(Bank b, String id) {
        int i = 0;
        for (JsonNode img : b.db.get("securityImages")) {
            if (img.asText().equals(id)) return new int[] {0x1565C0, 0xC62828, 0x2E7D32, 0x6A1B9A, 0xEF6C00}[i % 5];
            i++;
        }
        throw StandInServer.notFound("Image " + id);
    }

    private static ArrayNode images(Bank b) {
        ArrayNode out = arr();
        for (JsonNode img : b.db.get("securityImages")) {
            out.add(obj("id", img, "content", Base64.getEncoder().encodeToString(Bank.png(img.asText(), imageColour(b, img.asText())))));
        }
        return out;
    }

    private static Object authInfo(StandInServer.Req r, Bank b) {
        JsonNode mfa = b.member().get("mfa");
        JsonNode questions = mfa.get("questions");
        // Each inquiry asks the next enrolled question, and remembers which one it asked.
        String question = questions.size() == 0 ? null : questions.get((r.session.mfaPassed.size() + r.session.id.hashCode() & 0xff) % questions.size()).get("question").asText();
        r.session.challengeQuestion = question;
        ArrayNode email = arr(), sms = arr(), labels = arr(), phones = arr();
        for (JsonNode c : b.list("mfaContacts")) {
            String address = c.get("address").asText();
            if (c.get("type").asText().equals("EMAIL")) {
                email.add(obj("id", c.get("id"), "description", c.get("description")));
                labels.add(c.get("description"));
            } else {
                String last4 = address.substring(Math.max(0, address.length() - 4));
                sms.add(obj("id", c.get("id"), "last4PhoneNumber", last4));
                phones.add(last4);
            }
        }
        boolean imageSelect = mfa.path("useImageSelect").asBoolean();
        return obj("image", imageSelect ? null : mfa.get("image"), "challengeQuestion", question, "captchaEnabled", mfa.path("captchaEnabled"),
                "captchaVerification", mfa.path("captchaEnabled"), "allowRegistration", true, "secureContacts", labels,
                "emailSecureContacts", email, "phoneNumbers", phones, "smsSecureContacts", sms, "useImageSelect", imageSelect,
                "securityImages", imageSelect ? images(b) : arr(), "allowChallengeVerification", questions.size() > 0,
                "allowSMSVerification", sms.size() > 0, "allowEmailVerification", email.size() > 0, "useEmailAuthCode", false);
    }

    private static Object enrollmentInfo(StandInServer.Req r, Bank b) {
        JsonNode mfa = b.member().get("mfa");
        boolean forEnrollment = "true".equals(r.query.get("forEnrollment"));
        ArrayNode enrolled = arr();
        if (!forEnrollment) {
            for (JsonNode q : mfa.get("questions")) enrolled.add(obj("custom", false, "question", q.get("question"), "answer", q.get("answer")));
        }
        return obj("useCaptcha", mfa.path("captchaEnabled"), "useCaptchaVerification", true, "useEmailAuth", false,
                "captcha", forEnrollment ? null : mfa.get("captcha"), "captchaVerification", forEnrollment ? null : mfa.get("captchaVerification"),
                "useImageSelect", true, "image", forEnrollment ? null : mfa.get("image"), "securityImages", images(b),
                "challengeInfo", obj("questionsNeeded", b.db.get("questionsNeeded"), "allowCustomChallengeQuestions", false,
                        "questions", b.db.get("questionChoices"), "enrolledQuestions", enrolled));
    }

    private static void enroll(StandInServer.Req r, Bank b) {
        ObjectNode mfa = (ObjectNode) b.member().get("mfa");
        ArrayNode questions = arr();
        for (JsonNode q : r.body.path("challengeQuestions")) {
            String answer = q.path("answer").asText().trim();
            if (answer.isEmpty() || !answer.equalsIgnoreCase(q.path("verify").asText().trim())) throw bad("The answers to \"" + q.path("question").asText() + "\" do not match");
            questions.add(obj("question", q.get("question"), "answer", answer));
        }
        if (questions.size() > 0 && questions.size() < b.db.get("questionsNeeded").asInt()) throw bad("Please answer " + b.db.get("questionsNeeded").asInt() + " questions");
        String image = r.opt("imageID") != null ? r.opt("imageID") : r.opt("imageChoice");
        if (image != null) {
            imageColour(b, image);
            mfa.put("image", image);
        }
        if (questions.size() > 0) mfa.set("questions", questions);
        if (r.opt("captcha") != null) mfa.put("captcha", r.opt("captcha"));
        if (r.opt("captchaVerification") != null) mfa.put("captchaVerification", r.opt("captchaVerification"));
        for (JsonNode c : r.body.path("contacts")) {
            b.list("mfaContacts").add(obj("id", b.id("C"), "type", "EMAIL", "description", c.get("description"), "address", c.get("address")));
        }
        if (mfa.get("image").isNull()) throw bad("Please choose a security image");
    }

    private static void addMessage(Bank b, ObjectNode thread, String text) {
        if (text.isBlank()) throw bad("The message is empty");
        ObjectNode m = b.member();
        thread.withArray("messages").add(obj("id", b.id("M"), "isUnread", false, "isUrgent", false, "message", text,
                "from", m.get("firstName").asText() + " " + m.get("lastName").asText(), "subject", thread.get("subject"),
                "dateISO", now(), "date", now(), "toYou", false));
    }

    private static Object messageCenter(Bank b) {
        ArrayNode out = arr();
        String dismissed = b.member().withArray("dismissedMessages").toString();
        for (JsonNode m : b.list("broadcasts")) if (!dismissed.contains("\"" + m.get("guid").asText() + "\"")) out.add(m);
        int invalid = b.member().path("recentInvalidLogins").asInt();
        if (invalid > 0 && !dismissed.contains("\"INVALID_LOGINS\"")) out.add(obj("type", "INVALID_LOGINS", "invalidLogins", invalid));
        ArrayNode due = arr(), pastDue = arr();
        for (ObjectNode loan : b.suffixes("LOAN")) {
            JsonNode pay = loan.get("paymentInfo");
            if (pay == null || pay.isNull() || pay.path("paymentSatisfied").asBoolean()) continue;
            LocalDate date = LocalDate.parse(pay.get("dueDate").asText());
            ObjectNode info = obj("description", loan.get("description"), "suffix", loan.get("suffix"), "dueDate", date.toString(), "payment", pay.get("paymentAmount"));
            if (date.isBefore(LocalDate.now())) pastDue.add(info);
            else if (!date.isAfter(LocalDate.now().plusDays(10))) due.add(info);
        }
        if (due.size() > 0 && !dismissed.contains("\"LOAN_DUE\"")) out.add(obj("type", "LOAN_DUE", "loans", due));
        if (pastDue.size() > 0 && !dismissed.contains("\"LOAN_PAST_DUE\"")) out.add(obj("type", "LOAN_PAST_DUE", "loans", pastDue));
        boolean unread = b.list("threads").toString().contains("\"isUnread\":true");
        if (unread && !dismissed.contains("\"SECURE_MESSAGE\"")) out.add(obj("type", "SECURE_MESSAGE"));
        return obj("messages", out);
    }

    private static Object locations(StandInServer.Req r, Bank b) {
        double lat = r.body.path("searchLatitude").asDouble(), lon = r.body.path("searchLongitude").asDouble();
        double radius = r.body.path("searchRadius").asDouble(50);
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode l : b.list("locations")) {
            boolean atm = l.get("type").asText().equals("ATM");
            boolean wanted = atm ? r.body.path("includeATMS").asBoolean() && (!r.body.path("inNetworkATMSOnly").asBoolean() || l.path("surchargeFree").asBoolean())
                    : r.body.path("includeBranches").asBoolean();
            if (wanted && miles(lat, lon, l) <= radius) found.add(l);
        }
        found.sort(Comparator.comparingDouble(l -> miles(lat, lon, l)));
        int limit = r.body.path("limitResults").asInt(0);
        return obj("locations", Bank.toArray(limit > 0 && found.size() > limit ? found.subList(0, limit) : found));
    }

    private static double miles(double lat, double lon, JsonNode l) {
        double dLat = Math.toRadians(l.get("latitude").asDouble() - lat), dLon = Math.toRadians(l.get("longitude").asDouble() - lon);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(l.get("latitude").asDouble())) * Math.pow(Math.sin(dLon / 2), 2);
        return 3958.8 * 2 * Math.asin(Math.sqrt(h));
    }
}

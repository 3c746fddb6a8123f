package stubs.server;

import static stubs.server.Bank.balance;
import static stubs.server.Bank.money;
import static stubs.server.Bank.text;
import static stubs.server.StandInServer.arr;
import static stubs.server.StandInServer.bad;
import static stubs.server.StandInServer.obj;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

/** Transfers (local, credit card, scheduled, external/ACH), external accounts, bill pay and remote deposit. */
final class MoneyRoutes {
    private MoneyRoutes() {
    }

    static void register(StandInServer s) {
        Bank b = s.bank;
        s.on("GET", "transfers/inquiry", r -> inquiry(b));
        s.on("POST", "transfers/local", r -> local(r, b));
        s.on("POST", "transfers/credit-card", r -> creditCard(r, b));
        s.on("POST", "transfers/local-scheduled", r -> {
            ObjectNode from = own(r, b, "fromAccount");
            ObjectNode to = own(r, b, "toAccount");
            BigDecimal amount = positive(r.money("amount"));
            b.list("scheduledTransfers").add(obj("id", b.id("ST"), "fromAccount", from.get("account"), "fromSuffix", from.get("suffix"),
                    "toAccount", to.get("account"), "toSuffix", to.get("suffix"), "amount", text(amount),
                    "nextPostDateISO", notPast(r.str("transferDate")), "frequency", r.str("frequency"), "isMaintainable", true,
                    "fromDescription", orElse(r.opt("fromAccountDescription"), from.get("description").asText()),
                    "toDescription", orElse(r.opt("toAccountDescription"), to.get("description").asText()),
                    "loanPaymentOption", r.body.get("loanPaymentOption")));
            return null;
        });
        s.on("GET", "transfers/scheduled", r -> obj("transfers", b.list("scheduledTransfers")));
        s.act("POST", "transfers/scheduled/*", r -> {
            ObjectNode t = b.find("scheduledTransfers", "id", r.seg(2));
            if (!t.path("isMaintainable").asBoolean()) throw bad("This transfer can't be changed");
            t.put("amount", text(positive(r.money("amount"))));
            t.put("nextPostDateISO", notPast(r.str("nextPostDateISO")));
            t.put("frequency", r.str("frequency"));
            t.put("fromDescription", r.opt("fromDescription"));
            t.put("toDescription", r.opt("toDescription"));
        });
        s.act("DELETE", "transfers/scheduled/*", r -> deleteOrFail(b, "scheduledTransfers", r.seg(2)));

        s.on("POST", "transfers/to-external", r -> {
            ObjectNode from = own(r, b, "fromAccount");
            ObjectNode ext = verified(b, r.str("toAccount.foreignID"));
            b.checkFunds(from, r.money("amount"));
            return ach(r, b, "CREDIT", from, ext, from.get("description").asText(), ext.get("description").asText());
        });
        s.on("POST", "transfers/from-external", r -> {
            ObjectNode ext = verified(b, r.str("fromAccount.foreignID"));
            ObjectNode to = own(r, b, "toAccount");
            positive(r.money("amount"));
            return ach(r, b, "DEBIT", to, ext, ext.get("description").asText(), to.get("description").asText());
        });
        s.on("GET", "ach-transfers", r -> obj("transfers", b.list("achTransfers")));
        s.act("POST", "ach-transfers/*", r -> {
            ObjectNode t = b.find("achTransfers", "id", r.seg(1));
            String date = notPast(r.str("transferDateISO"));
            t.put("amount", text(positive(r.money("amount"))));
            t.put("frequency", r.str("frequency"));
            t.put("transferDateISO", date);
            t.put("processingDate", date);
            t.put("effectiveDate", businessDays(LocalDate.parse(date), 1).toString());
            if (r.opt("description") != null) t.put("description", r.opt("description"));
        });
        s.act("DELETE", "ach-transfers/*", r -> deleteOrFail(b, "achTransfers", r.seg(1)));

        s.on("GET", "foreign-accounts", r -> obj("accounts", b.list("externalAccounts"), "accountCanManageExternalTransfers", true,
                "accountIsPastProbationaryPeriod", true));
        s.act("POST", "foreign-accounts", r -> {
            String routing = r.str("routingTransit");
            if (!validRouting(routing)) throw bad("The routing number " + routing + " is not valid");
            if (!r.str("account").matches("\\d{4,17}")) throw bad("The account number must be 4 to 17 digits");
            if (!r.body.path("disclosureShownToUser").asBoolean() && !b.member().get("agreedDisclosures").toString().contains("\"ACH\"")) {
                throw bad("The ACH disclosure must be accepted first");
            }
            JsonNode deposits = b.db.get("microDeposits");
            b.lastCode = deposits.get(0).asText() + "," + deposits.get(1).asText();
            b.list("externalAccounts").add(obj("id", b.id("EXT"), "status", "UNVERIFIED", "description", r.str("description"),
                    "account", r.str("account"), "routingTransit", routing, "accountType", r.str("accountType"), "microDeposits", deposits));
        });
        s.act("PUT", "foreign-accounts/*/verification", r -> {
            ObjectNode ext = b.find("externalAccounts", "id", r.seg(1));
            List<BigDecimal> sent = List.of(money(ext.get("microDeposits").get(0)), money(ext.get("microDeposits").get(1)));
            BigDecimal a1 = r.money("amount1"), a2 = r.money("amount2");
            boolean match = (a1.equals(sent.get(0)) && a2.equals(sent.get(1))) || (a1.equals(sent.get(1)) && a2.equals(sent.get(0)));
            if (!match) throw new StandInServer.ApiError(400, 550, "The amounts do not match the deposits we sent");
            ext.put("status", "VERIFIED");
        });
        s.act("DELETE", "foreign-accounts/*", r -> {
            deleteOrFail(b, "externalAccounts", r.seg(1));
            while (b.remove(b.list("achTransfers"), "foreignID", r.seg(1))) {
                // transfers to or from the removed account go with it
            }
        });

        s.on("GET", "billpay/login", r -> {
            if (!b.member().path("billPayEnrolled").asBoolean(true)) throw new StandInServer.ApiError(400, 1102, "You are not enrolled in bill pay");
            return obj("capabilities", b.db.get("billPayCapabilities"), "billPayModel", "BILL_PAY_MODEL_PROCESS_DATE",
                "needToAgreeToDisclosure", !b.member().get("agreedDisclosures").toString().contains("\"BILL_PAY\""));
        });
        s.on("GET", "billpay/accounts", r -> {
            ArrayNode out = arr();
            for (ObjectNode x : b.suffixes("SHARE")) {
                if (x.path("withdrawable").asBoolean()) out.add(obj("id", x.get("suffix"), "name", x.get("description"), "canRush", false));
            }
            return obj("accounts", out);
        });
        s.on("GET", "billpay/payees", r -> obj("payees", b.list("payees")));
        s.on("GET", "billpay/payment-dates/*", r -> {
            int lead = b.find("payees", "id", r.seg(2)).path("leadDays").asInt(2);
            ArrayNode dates = arr();
            LocalDate day = businessDays(LocalDate.now().minusDays(1), 1);
            for (int i = 0; i < 10; i++, day = businessDays(day, 1)) {
                dates.add(obj("processDate", day.toString(), "estimatedArrivalDate", businessDays(day, lead).toString()));
            }
            return obj("paymentDates", dates);
        });
        s.act("POST", "billpay/schedule-payment", r -> {
            ObjectNode payment = payment(r, b, "paymentInfo");
            payment.put("paymentID", b.id("BP"));
            payment.put("processorStatus", "Scheduled");
            payment.put("allowEdit", true);
            b.list("scheduledPayments").add(payment);
        });
        s.act("POST", "billpay/edit-payment", r -> {
            ObjectNode old = b.find("scheduledPayments", "paymentID", r.str("payment.paymentID"));
            if (!old.path("allowEdit").asBoolean()) throw bad("This payment can no longer be changed");
            old.setAll(payment(r, b, "payment"));
        });
        s.act("DELETE", "billpay/stop-payment/*", r -> {
            ObjectNode p = b.find("scheduledPayments", "paymentID", r.seg(2));
            b.remove(b.list("scheduledPayments"), "paymentID", r.seg(2));
            p.put("processorStatus", "Canceled");
            p.put("allowEdit", false);
            b.list("paymentHistory").insert(0, p);
        });
        s.on("GET", "billpay/scheduled-payments", r -> obj("payments", b.list("scheduledPayments")));
        s.on("GET", "billpay/payment-history", r -> obj("payments", b.list("paymentHistory")));

        s.on("GET", "remote-deposit/inquiry", r -> depositInquiry(b));
        s.on("GET", "remote-deposit/accounts", r -> {
            ObjectNode inquiry = depositInquiry(b);
            return obj("depositSuffixes", inquiry.get("depositAccounts"), "currentAmount", inquiry.get("accountTotals").get("dailyAmount"),
                    "maxAmount", inquiry.get("accountMaximums").get("maxDailyAmount"), "allowed", inquiry.get("depositAllowed"));
        });
        s.on("GET", "remote-deposit/history", r -> obj("depositHistory", b.list("remoteDeposits")));
        s.on("GET", "remote-deposit/instructions", r -> Bank.pdf("Mobile deposit", "Endorse the back: For mobile deposit only.", "Keep the check for 30 days."));
        s.on("GET", "remote-deposit/image/*", r -> {
            ObjectNode d = b.find("remoteDeposits", "depositID", r.seg(2));
            JsonNode images = b.db.with("checkImages").get(d.path("uuid").asText());
            return images == null ? Bank.png("Check " + d.get("checkNumber").asText(), 0x2E7D32) : Base64.getDecoder().decode(images.get(0).asText());
        });
        s.on("POST", "remote-deposit/pre-process", r -> {
            String front = r.str("frontImage"), back = r.str("backImage");
            Base64.getDecoder().decode(front);
            Base64.getDecoder().decode(back);
            String uuid = UUID.randomUUID().toString();
            b.db.with("checkImages").set(uuid, arr().add(front).add(back));
            return obj("amount", null, "uuid", uuid, "frontImage", front, "backImage", back);
        });
        s.on("POST", "remote-deposit/submit-processed-check", r -> submitDeposit(r, b));
    }

    private static String orElse(String value, String fallback) {
        return value == null || value.isBlank() ? fallback : value;
    }

    private static BigDecimal positive(BigDecimal amount) {
        if (amount.signum() <= 0) throw bad("The amount must be greater than zero");
        return amount;
    }

    private static String notPast(String isoDate) {
        if (LocalDate.parse(isoDate).isBefore(LocalDate.now())) throw bad("The date can't be in the past");
        return isoDate;
    }

    private static void deleteOrFail(Bank b, String list, String id) {
        if (!b.remove(b.list(list), "id", id)) throw StandInServer.notFound(list + " " + id);
    }

    /** A suffix of one of the member's accounts, named by {account, suffix} in the body. */
    private static ObjectNode own(StandInServer.Req r, Bank b, String field) {
        String account = r.str(field + ".account");
        if (!b.ownsAccount(account)) throw bad("Account " + account + " is not one of yours");
        return b.suffix(account, r.str(field + ".suffix"));
    }

    private static ObjectNode verified(Bank b, String foreignId) {
        ObjectNode ext = b.find("externalAccounts", "id", foreignId);
        if (!ext.get("status").asText().equals("VERIFIED")) throw bad(ext.get("description").asText() + " is not verified yet");
        return ext;
    }

    static LocalDate businessDays(LocalDate from, int days) {
        LocalDate d = from;
        for (int i = 0; i < days; ) {
            d = d.plusDays(1);
            if (d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY) i++;
        }
        return d;
    }

    /** ABA routing numbers: nine digits with a weighted checksum of 3-7-1. */
    private static boolean validRouting(String routing) {
        if (!routing.matches("\\d{9}")) return false;
        int[] weights = {3, 7, 1, 3, 7, 1, 3, 7, 1};
        int sum = 0;
        for (int i = 0; i < 9; i++) sum += weights[i] * (routing.charAt(i) - '0');
        return sum % 10 == 0;
    }

    private static ObjectNode inquiry(Bank b) {
        ArrayNode from = arr(), to = arr(), extFrom = arr(), extTo = arr();
        for (ObjectNode x : b.suffixes(null)) {
            String kind = x.get("kind").asText();
            ObjectNode a = obj("accountType", "LOCAL", "account", x.get("account"), "suffix", x.get("suffix"), "suffixDescription", x.get("description"),
                    "amountAvailable", text(b.available(x)), "suffixType", kind.equals("CERT") ? "CERTIFICATE" : kind,
                    "isMortgage", x.path("loanGroup").asText().equals("MORTGAGE"), "regDRemaining", x.get("regDRemaining"),
                    "isRegDFeePossible", x.path("regDFeePossible").asBoolean());
            if (Bank.isLoan(x)) {
                a.put("loanBalance", text(balance(x)));
                ArrayNode options = a.putArray("paymentOptions");
                if (x.hasNonNull("paymentInfo")) {
                    a.set("dueDate", x.get("paymentInfo").get("dueDate"));
                    options.add(obj("type", "SCHEDULED_AMOUNT", "amount", x.get("paymentInfo").get("paymentAmount")));
                }
                options.add(obj("type", "PAYOFF", "amount", text(balance(x))));
                options.add(obj("type", "SPECIFY_AMOUNT", "amount", "0.00"));
            }
            if (x.path("transferableFrom").asBoolean()) from.add(a);
            if (x.path("transferableTo").asBoolean()) to.add(a);
        }
        boolean unverified = false;
        for (JsonNode e : b.list("externalAccounts")) {
            unverified |= !e.get("status").asText().equals("VERIFIED");
            if (e.get("status").asText().equals("VERIFIED")) {
                ObjectNode a = obj("accountType", "EXTERNAL", "description", e.get("description"), "foreignID", e.get("id"));
                extFrom.add(a);
                extTo.add(a);
            }
        }
        return obj("localTransferFromAccounts", from, "localTransferToAccounts", to, "externalTransferFromAccounts", extFrom,
                "externalTransferToAccounts", extTo, "externalAccountsAllowedOnAccount", true, "accountPastExternalProbationaryPeriod", true,
                "creditCardOptions", obj("enabled", true, "lastDigitsRequired", 4), "otherAccountOptions", obj("enabled", true, "lastNameRequired", true),
                "allowCustomDescriptions", true, "availableAccountNames", obj(), "hasUnverifiedExternalAccounts", unverified, "allowSameDayACHO", false);
    }

    private static ObjectNode side(Bank b, ObjectNode suffix, BigDecimal before) {
        return obj("account", suffix.get("account"), "suffix", suffix.get("suffix"), "availableBalance", text(b.available(suffix)),
                "beginningBalance", text(before));
    }

    private static Object local(StandInServer.Req r, Bank b) {
        ObjectNode from = own(r, b, "fromAccount");
        BigDecimal amount = positive(r.money("amount"));
        if (r.opt("additionalPrincipalAmount") != null) amount = amount.add(r.money("additionalPrincipalAmount"));
        if (!from.path("transferableFrom").asBoolean()) throw bad(from.get("description").asText() + " does not allow transfers out");
        BigDecimal fromBefore = b.available(from);
        String toAccount = r.str("toAccount.account");
        if (!b.ownsAccount(toAccount)) {
            // Another member's account: the last name must match; the money leaves this member.
            ObjectNode other = b.find("otherMembers", "account", toAccount);
            if (!other.get("lastName").asText().equalsIgnoreCase(orElse(r.opt("toAccount.otherLastName"), ""))
                    || !other.get("suffixes").toString().contains("\"" + r.str("toAccount.suffix") + "\"")) {
                throw bad("The account, suffix and last name do not match");
            }
            b.checkFunds(from, amount);
            b.post(from, amount.negate(), orElse(r.opt("fromAccountDescription"), "Transfer to member " + toAccount), "DEBIT");
            return obj("fromAccount", side(b, from, fromBefore), "toAccount", obj("account", toAccount, "suffix", r.str("toAccount.suffix")), "amount", text(amount));
        }
        ObjectNode to = own(r, b, "toAccount");
        if (to == from) throw bad("Choose two different accounts");
        if (!to.path("transferableTo").asBoolean()) throw bad(to.get("description").asText() + " does not accept transfers");
        BigDecimal toBefore = b.available(to);
        b.transfer(from, to, amount, orElse(r.opt("fromAccountDescription"), null), orElse(r.opt("toAccountDescription"), null));
        return obj("fromAccount", side(b, from, fromBefore), "toAccount", side(b, to, toBefore), "amount", text(amount));
    }

    private static Object creditCard(StandInServer.Req r, Bank b) {
        ObjectNode from = own(r, b, "fromAccount");
        String digits = r.str("toAccount.creditCardDigits");
        for (ObjectNode card : b.suffixes("LOAN")) {
            if (card.path("creditCard").asBoolean() && card.path("cardDigits").asText().endsWith(digits)) {
                BigDecimal before = b.available(from);
                b.transfer(from, card, r.money("amount"), orElse(r.opt("fromAccountDescription"), null), null);
                return obj("fromAccount", side(b, from, before), "toAccount", obj("creditCardDigits", digits), "amount", text(r.money("amount")));
            }
        }
        throw bad("No credit card ending in " + digits + " was found");
    }

    private static Object ach(StandInServer.Req r, Bank b, String type, ObjectNode local, ObjectNode ext, String fromText, String toText) {
        String date = notPast(r.str("transferDate"));
        b.list("achTransfers").add(obj("id", b.id("ACH"), "transferType", type, "amount", text(positive(r.money("amount"))),
                "description", orElse(r.opt("description"), "Transfer"), "frequency", r.str("frequency"), "transferDateISO", date,
                "processingDate", date, "effectiveDate", businessDays(LocalDate.parse(date), 1).toString(), "from", fromText, "to", toText,
                "foreignID", ext.get("id"), "account", local.get("account"), "suffix", local.get("suffix")));
        return null;
    }

    /** A bill payment from the body's object, checked against payees, accounts and funds. */
    private static ObjectNode payment(StandInServer.Req r, Bank b, String field) {
        ObjectNode payee = b.find("payees", "id", r.str(field + ".payeeID"));
        ObjectNode from = b.suffix(r.str(field + ".fromAccountID"));
        BigDecimal amount = r.money(field + ".amount");
        b.checkFunds(from, amount);
        LocalDate date = LocalDate.parse(notPast(r.str(field + ".paymentDate")));
        if (date.getDayOfWeek() == DayOfWeek.SATURDAY || date.getDayOfWeek() == DayOfWeek.SUNDAY) throw bad("Payments are sent on business days only");
        String arrival = orElse(r.opt(field + ".estimatedArrivalDate"), businessDays(date, payee.path("leadDays").asInt(2)).toString());
        return obj("amount", text(amount), "paymentDate", date.toString(), "estimatedArrivalDate", arrival, "fromAccountID", from.get("suffix"),
                "payeeID", payee.get("id"));
    }

    private static ObjectNode depositInquiry(Bank b) {
        BigDecimal day = BigDecimal.ZERO, month = BigDecimal.ZERO, outstanding = BigDecimal.ZERO;
        int dayCount = 0, monthCount = 0, outCount = 0;
        LocalDate today = LocalDate.now();
        for (JsonNode d : b.list("remoteDeposits")) {
            BigDecimal amount = money(d.get("amountEntered"));
            LocalDate date = LocalDate.parse(d.get("depositDate").asText());
            if (date.equals(today)) {
                day = day.add(amount);
                dayCount++;
            }
            if (date.getMonth() == today.getMonth() && date.getYear() == today.getYear()) {
                month = month.add(amount);
                monthCount++;
            }
            if (d.get("processDate").isNull()) {
                outstanding = outstanding.add(amount);
                outCount++;
            }
        }
        JsonNode max = b.db.get("depositLimits");
        BigDecimal room = money(max.get("maxDailyAmount")).subtract(day).min(money(max.get("maxMonthlyAmount")).subtract(month))
                .min(money(max.get("maxCheckAmount"))).max(BigDecimal.ZERO);
        int countRoom = Math.max(0, Math.min(max.get("maxDailyCount").asInt() - dayCount, max.get("maxMonthlyCount").asInt() - monthCount));
        ArrayNode accounts = arr();
        for (ObjectNode x : b.suffixes("SHARE")) {
            // The deposit service numbers shares by their digits (the app sends the suffix back as a number).
            if (x.path("transferableTo").asBoolean()) accounts.add(obj("suffix", x.get("suffix").asText().replaceAll("\\D", ""), "description", x.get("description")));
        }
        return obj("depositAllowed", room.signum() > 0 && countRoom > 0, "accountTotals", obj("dailyAmount", text(day), "monthlyAmount", text(month),
                "outstandingAmount", text(outstanding), "dailyCount", dayCount, "monthlyCount", monthCount, "outstandingCount", outCount),
                "accountMaximums", max, "depositAmountLimit", text(room), "checkCountLimit", countRoom, "depositAccounts", accounts);
    }

    private static Object submitDeposit(StandInServer.Req r, Bank b) {
        String uuid = r.str("uuid");
        if (!b.db.with("checkImages").has(uuid)) throw new StandInServer.ApiError(400, 603, "The check images were not received; please take the pictures again");
        if (b.list("remoteDeposits").toString().contains("\"" + uuid + "\"")) throw new StandInServer.ApiError(400, 607, "This check was already deposited");
        BigDecimal amount = positive(r.money("amount"));
        ObjectNode inquiry = depositInquiry(b);
        if (amount.compareTo(money(inquiry.get("depositAmountLimit"))) > 0 || inquiry.get("checkCountLimit").asInt() == 0) {
            throw new StandInServer.ApiError(400, 606, "This deposit is over your mobile deposit limit of " + inquiry.get("depositAmountLimit").asText());
        }
        ObjectNode to = null;
        for (ObjectNode x : b.suffixes("SHARE")) {
            if (Integer.parseInt(x.get("suffix").asText().replaceAll("\\D", "")) == Integer.parseInt(r.str("suffix"))) to = x;
        }
        if (to == null || !to.path("transferableTo").asBoolean()) throw StandInServer.notFound("Suffix " + r.str("suffix"));
        int number = b.list("remoteDeposits").size() + 1;
        b.list("remoteDeposits").insert(0, obj("account", to.get("account"), "suffix", to.get("suffix"), "suffixDescription", to.get("description"),
                "checkNumber", String.valueOf(number), "depositID", b.id("RD"), "depositDate", LocalDate.now().toString(), "processDate", null,
                "amountEntered", text(amount), "amountKeyed", "0.00", "hasImages", true, "uuid", uuid, "description", r.opt("description")));
        BigDecimal held = amount.subtract(money(b.db.get("depositHoldFreeAmount"))).max(BigDecimal.ZERO);
        return obj("amountEntered", text(amount), "amountHeld", text(held));
    }
}

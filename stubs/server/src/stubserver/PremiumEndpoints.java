// Stand-in of the app's API server (stubs/server): premium packages and their payment.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The packages recommended for an ad (TOP for the ad, boosts for the user's ads of its category)
 * with their payment pages, bank invoices for paying cash, and the payment pages themselves.
 *
 * The payment provider is a plain stand-in that takes no money: its page (/pay/...) shows what is
 * due and offers only to go back (the package's close url). An order is paid only from the
 * balance ("use_balance" in the page's url), and only when the balance covers the whole price:
 * then the balance is charged, the package given and the page goes on to the success url. Asked
 * about an order (transaction-ready), the server answers "success" for a paid order and "error"
 * for any other, so the app never counts an unpaid order as paid.
 */
final class PremiumEndpoints {

    private final State state;

    private PremiumEndpoints(State state) {
        this.state = state;
    }

    static void register(Router router, State state) {
        PremiumEndpoints e = new PremiumEndpoints(state);
        router.get("/api/v1/profile/recommended_paid_services.json", e::recommended)
                .get("/api/v1/paid_services.json", e::paidServices)
                .get("/pay/package/{id}", e::payPackage)
                .get("/pay/order/{id:\\d+}", e::payOrder)
                .get("/sc/success/", call -> page("Payment received", "Thank you, your order is paid."))
                .get("/sc/close/", call -> page("Payment cancelled", "Nothing was charged."))
                .get("/api-web/v1/transaction-ready/{id}", e::transactionReady)
                .get("/api/v1/premium-service-generate-invoice/{spec}", e::generateInvoice)
                .get("/api/v1/premium-service-invoice/{spec}", e::invoicePdf);
    }

    /** The packages for the ad's category (any category when there is no ad), in price order. */
    List<Paid.Package> packagesFor(State.Ad ad) {
        String category = ad == null ? null : state.category(state.topCategoryId(ad.categoryId)).get("slug").getAsString();
        List<Paid.Package> result = new ArrayList<>();
        for (Paid.Package p : state.paid.packages) {
            if (p.category() == null || p.category().equals(category)) {
                if (ad != null || !"top".equals(p.type())) result.add(p);
            }
        }
        result.sort((a, b) -> Long.compare(a.price(), b.price()));
        return result;
    }

    /** Every package on sale keyed by its id, with its title and its price in naira as text. */
    Reply paidServices(Call call) {
        JsonObject json = new JsonObject();
        for (Paid.Package p : state.paid.packages) {
            JsonObject price = new JsonObject();
            price.addProperty("ngn", String.valueOf(p.price()));
            JsonObject o = new JsonObject();
            o.addProperty("title", p.title());
            o.add("price", price);
            json.add(p.id(), o);
        }
        return Reply.ok(json);
    }

    /**
     * Origin (postad, topad, renewad...) and advert_id of the picker: the packages as the app's
     * Package reads them, keyed by id, their order in "can_post_with", and the page's texts.
     */
    Reply recommended(Call call) {
        State.User user = call.requireUser();
        synchronized (state) {
            long advertId = call.query("advert_id") == null ? 0 : Long.parseLong(call.query("advert_id"));
            State.Ad ad = advertId > 0 ? state.ad(advertId) : null;
            if (advertId > 0 && (ad == null || ad.userId != user.id)) throw HttpError.notFound("advert " + advertId);
            JsonObject packages = new JsonObject();
            JsonArray order = new JsonArray();
            long balance = state.paid.balance(user.id);
            boolean first = true;
            for (Paid.Package p : packagesFor(ad)) {
                packages.add(p.id(), packageJson(call, p, ad, balance, first));
                order.add(p.id());
                first = false;
            }
            JsonObject messages = new JsonObject();
            messages.addProperty("titles_h1", ad == null ? "Sell faster" : "Sell \"" + ad.title + "\" faster");
            messages.addProperty("titles_description", "Promoted ads get up to 10 times more buyers");
            messages.addProperty("btn_buy_text", "Buy");
            JsonObject json = new JsonObject();
            json.add("packages", packages);
            json.add("can_post_with", order);
            json.add("messages", messages);
            return Reply.ok(json);
        }
    }

    private JsonObject packageJson(Call call, Paid.Package p, State.Ad ad, long balance, boolean selected) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id());
        o.addProperty("package_id", p.id());
        o.addProperty("main_type", p.type());
        o.addProperty("type", p.type());
        o.addProperty("category", p.category() == null ? "others" : p.category());
        o.addProperty("title", p.title());
        o.addProperty("title_text", p.days() + " days");
        // the picker's card is titled by the package's kind, its chips name each package by its length
        o.addProperty("package_sale_title", p.title());
        o.addProperty("amount_text", p.days() + " days");
        o.addProperty("full_title", p.title() + ", " + p.days() + " days");
        o.addProperty("duration", p.days());
        o.addProperty("price", p.price());
        o.addProperty("price_text", AdsEndpoints.formatPrice(state, p.price()));
        o.addProperty("is_selected", selected);
        if (balance > 0) {
            JsonObject remainings = new JsonObject();
            remainings.addProperty("cashback", balance);
            remainings.addProperty("cashback_text", AdsEndpoints.formatPrice(state, balance));
            o.add("remainings", remainings);
        }
        o.addProperty("payment_url", call.base() + "/pay/package/" + p.id() + (ad == null ? "" : "?advert_id=" + ad.id));
        o.addProperty("success_url", call.base() + "/sc/success/");
        o.addProperty("close_url", call.base() + "/sc/close/");
        return o;
    }

    /**
     * The payment page of a package: an order is made for the signed-in user; "use_balance" asks to
     * pay from the balance, which pays it when the balance covers the price (then on to the
     * success url with the order id). Otherwise the page only shows what is due.
     */
    Reply payPackage(Call call) {
        State.User user = call.user();
        if (user == null) return page("Sign in", "Sign in to pay.");
        synchronized (state) {
            Paid.Package p = state.paid.pkg(call.param("id"));
            if (p == null) throw HttpError.notFound("package " + call.param("id"));
            long advertId = call.query("advert_id") == null ? 0 : Long.parseLong(call.query("advert_id"));
            Paid.Order order = state.paid.newOrder(user.id, "package", p.title() + ", " + p.days() + " days", p.price(), p, advertId);
            long useBalance = call.query("use_balance") == null ? 0 : Long.parseLong(call.query("use_balance"));
            if (useBalance >= order.amount && state.paid.payFromBalance(order)) {
                return Reply.redirect(call.base() + "/sc/success/?order_id=" + order.id);
            }
            return unpaid(call, order);
        }
    }

    /** The payment page of an order made before (a balance recharge): unpaid, as the provider takes nothing. */
    Reply payOrder(Call call) {
        synchronized (state) {
            Paid.Order order = state.paid.order(call.paramLong("id"));
            if (order == null) throw HttpError.notFound("order " + call.param("id"));
            return unpaid(call, order);
        }
    }

    private Reply unpaid(Call call, Paid.Order order) {
        return page("Pay " + AdsEndpoints.formatPrice(state, order.amount),
                order.title + ". Order " + order.id + ". Card payments are not taken here, nothing has been charged."
                        + " <a href=\"" + call.base() + "/sc/close/\">Back</a>");
    }

    Reply transactionReady(Call call) {
        Paid.Order order;
        synchronized (state) {
            order = call.param("id").matches("\\d+") ? state.paid.order(Long.parseLong(call.param("id"))) : null;
        }
        JsonObject json = new JsonObject();
        json.addProperty("status", order != null && order.isPaid() ? "success" : "error");
        return Reply.json(200, json);
    }

    /**
     * {package}-{category}[-{advert}]?use_balance: a bank invoice for the package, the balance
     * asked for taken off the total; the invoice stays unpaid.
     */
    Reply generateInvoice(Call call) {
        State.User user = call.requireUser();
        String[] parts = call.param("spec").split("-");
        synchronized (state) {
            Paid.Package p = parts.length >= 2 ? state.paid.pkg(parts[0]) : null;
            if (p == null) return PhoneEndpoints.refuse("This package cannot be invoiced");
            long useBalance = Math.min(state.paid.balance(user.id), Math.max(0, call.queryInt("use_balance", 0)));
            long total = Math.max(0, p.price() - useBalance);
            String paymentId = "INV-" + user.id + "-" + (state.paid.invoices.size() + 1);
            state.paid.invoices.add(new Paid.Invoice(paymentId, user.id, p.title(), total, System.currentTimeMillis()));
            JsonObject invoice = new JsonObject();
            invoice.addProperty("bank_name", "Example Bank");
            invoice.addProperty("account_name", "Classifieds Ltd");
            invoice.addProperty("account_number", "0123456789");
            invoice.addProperty("payment_id", paymentId);
            invoice.addProperty("total_amount", AdsEndpoints.formatPrice(state, total));
            JsonArray instructions = new JsonArray();
            instructions.add("Pay the total at any branch or by bank transfer.");
            instructions.add("Write the payment ID <b>" + paymentId + "</b> in the transfer description.");
            invoice.add("instructions", instructions);
            JsonObject json = new JsonObject();
            json.add("invoice", invoice);
            json.addProperty("download_url", call.base() + "/api/v1/premium-service-invoice/" + paymentId + ".pdf");
            return Reply.ok(json);
        }
    }

    Reply invoicePdf(Call call) {
        String spec = call.param("spec").replaceAll("\\.pdf$", "");
        synchronized (state) {
            for (Paid.Invoice invoice : state.paid.invoices) {
                if (invoice.paymentId().equals(spec)) return invoiceReply(invoice);
            }
            // An invoice asked for by package (and advert): made on the spot for the package's price.
            Paid.Package p = state.paid.pkg(spec.split("-")[0]);
            if (p == null) throw HttpError.notFound("invoice " + spec);
            return invoiceReply(new Paid.Invoice(spec, 0, p.title(), p.price(), System.currentTimeMillis()));
        }
    }

    Reply invoiceReply(Paid.Invoice invoice) {
        return Reply.bytes("application/pdf", AdvertPageEndpoints.pdf(List.of("Invoice " + invoice.paymentId(), invoice.title(),
                "Total: " + AdsEndpoints.formatPrice(state, invoice.amount()), "Bank: Example Bank, account 0123456789")));
    }

    static Reply page(String title, String body) {
        String html = "<!DOCTYPE html><html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>"
                + body + "</p></body></html>";
        return Reply.bytes("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}

// Stand-in of the app's API server (stubs/server): the agents' CRM (api-crm/v1).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The agent's CRM: the client companies the agent adds and edits (companies{page}.json,
 * company{id}, company{id}/adverts), the car dealers on the visit list with their visits and the
 * next planned visit (companies-by-visits, car-dealer-company{id}[-visit|-next-visit].json), the
 * invoices of a company (invoice-options, invoices{id}, invoice-create{id}, invoice{id}-resend)
 * and the month reports counted from the recorded visits and invoices (visit-report,
 * visit-report-services, quality-poll-report, report-progress, kpi-report, report-teamlead-kpi-v2).
 * Every signed-in user is taken as an agent with their own companies.
 */
final class CrmEndpoints {

    private static final String ROOT = "/api-crm/v1";
    private static final int PAGE = 20;
    private static final String[][] PACKAGES = {
            {"1", "Boost 7 days", "boost", "3500"},
            {"2", "Boost 30 days", "boost", "9000"},
            {"3", "Diamond 30 days", "premium", "25000"},
            {"4", "Enterprise 90 days", "premium", "60000"},
    };

    /** The CRM data of one agent. */
    private static final class Agent {
        final Map<Long, JsonObject> companies = new LinkedHashMap<>();
        final Map<Long, JsonObject> dealers = new LinkedHashMap<>();
        final Map<Long, JsonArray> invoices = new LinkedHashMap<>();
    }

    private final State state;
    private final Map<Integer, Agent> agents = new LinkedHashMap<>();
    /** The agent behind each session acting as a client (sudo-su), to go back to on sudo-exit. */
    private final Map<State.Session, Integer> actingAgents = new java.util.IdentityHashMap<>();
    private final Map<Long, byte[]> images = new LinkedHashMap<>();
    private long nextId = 5000;

    private CrmEndpoints(State state) {
        this.state = state;
    }

    static void register(Router router, State state) {
        CrmEndpoints e = new CrmEndpoints(state);
        router.get(ROOT + "/companies{page:\\d*}.json", e::companies)
                .post(ROOT + "/company", e::saveCompany)
                .get(ROOT + "/company{id:\\d+}", e::company)
                .post(ROOT + "/company{id:\\d+}", e::saveCompany)
                .get(ROOT + "/company{id:\\d+}/adverts{page:\\d*}.json", e::companyAds)
                .post(ROOT + "/upload-company{id:\\d+}-image", e::uploadImage)
                .get(ROOT + "/company-image/{id:\\d+}.jpg", e::image)
                .post(ROOT + "/resend-sms/{id}", e::ok)
                .post(ROOT + "/sudo-su/{id:\\d+}", e::sudoSu)
                .post(ROOT + "/sudo-exit", e::sudoExit)
                .get(ROOT + "/company{id:\\d+}-statistics.json", e::companyStats)
                .get(ROOT + "/companies-by-visits{page:\\d*}.json", e::dealers)
                .get(ROOT + "/car-dealer-company{id:\\d+}.json", e::dealer)
                .post(ROOT + "/car-dealer-company{id:\\d+}-next-visit.json", e::nextVisit)
                .post(ROOT + "/car-dealer-company{id:\\d+}-visit.json", e::reportVisit)
                .get(ROOT + "/invoice-options.json", e::invoiceOptions)
                .get(ROOT + "/invoices{id:\\d+}.json", e::invoices)
                .post(ROOT + "/invoice-create{id:\\d+}.json", e::createInvoice)
                .post(ROOT + "/invoice{id}-resend.json", e::resendInvoice)
                .get(ROOT + "/visit-report.json", e::visitReport)
                .get(ROOT + "/visit-report-services.json", e::servicesReport)
                .get(ROOT + "/quality-poll-report.json", e::qualityReport)
                .get(ROOT + "/report-progress.json", e::progressReport)
                .get(ROOT + "/kpi-report.json", e::kpiReport)
                .get(ROOT + "/report-teamlead-kpi-v2.json", e::teamleadReport);
    }

    private synchronized Agent agent(Call call) {
        State.User user = call.requireUser();
        return agents.computeIfAbsent(user.id, id -> seed());
    }

    /** A new agent starts with two car dealers to visit. */
    private Agent seed() {
        Agent agent = new Agent();
        String[] names = {"Prime Motors", "City Cars"};
        for (String name : names) {
            long id = nextId++;
            JsonObject info = new JsonObject();
            info.addProperty("id", id);
            info.addProperty("name", name);
            info.addProperty("user_id", 0);
            info.addProperty("active_ads_count", 0);
            info.addProperty("points_count", 0);
            info.addProperty("this_month_visits_count", 0);
            info.addProperty("date_created", LocalDate.now().minusMonths(3).toString());
            info.add("date_next_visit", null);
            JsonArray phones = new JsonArray();
            phones.add("+234 800 000 " + (1000 + id % 1000));
            info.add("phones", phones);
            JsonObject dealer = new JsonObject();
            dealer.addProperty("id", id);
            dealer.add("info", info);
            dealer.add("events", new JsonArray());
            dealer.add("visits", new JsonArray());
            dealer.add("services", new JsonArray());
            agent.dealers.put(id, dealer);
        }
        return agent;
    }

    private static int page(Call call) {
        String page = call.param("page");
        return page == null || page.isEmpty() ? 1 : Integer.parseInt(page);
    }

    private static JsonObject list(List<JsonObject> items, int page) {
        JsonArray result = new JsonArray();
        int from = (page - 1) * PAGE;
        for (int i = from; i < Math.min(items.size(), from + PAGE); i++) result.add(items.get(i));
        JsonObject json = new JsonObject();
        json.add("result", result);
        json.addProperty("has_more", items.size() > from + PAGE);
        return json;
    }

    private static JsonObject result(JsonElement result) {
        JsonObject json = new JsonObject();
        json.add("result", result);
        return json;
    }

    private static JsonObject fieldError(String field, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("status", "error");
        json.addProperty(field, message);
        return json;
    }

    Reply ok(Call call) {
        call.requireUser();
        return Reply.ok();
    }

    // companies

    Reply companies(Call call) {
        Agent agent = agent(call);
        synchronized (this) {
            return Reply.ok(list(new ArrayList<>(agent.companies.values()), page(call)));
        }
    }

    Reply company(Call call) {
        Agent agent = agent(call);
        synchronized (this) {
            JsonObject company = agent.companies.get(call.paramLong("id"));
            if (company == null) throw HttpError.notFound("company " + call.param("id"));
            return Reply.ok(result(company));
        }
    }

    /** Adds (no id) or edits a company; name and phone are required. */
    Reply saveCompany(Call call) {
        Agent agent = agent(call);
        JsonObject body = call.body();
        String name = body.has("name") && !body.get("name").isJsonNull() ? body.get("name").getAsString().trim() : "";
        String phone = body.has("phone") && !body.get("phone").isJsonNull() ? body.get("phone").getAsString().trim() : "";
        if (name.length() < 5) return Reply.json(200, fieldError("name", "Company name must have at least 5 characters"));
        if (phone.isEmpty()) return Reply.json(200, fieldError("phone", "Phone number is required"));
        synchronized (this) {
            String idText = call.param("id");
            JsonObject company = idText == null ? null : agent.companies.get(Long.parseLong(idText));
            if (idText != null && company == null) throw HttpError.notFound("company " + idText);
            if (company == null) {
                company = new JsonObject();
                long id = nextId++;
                // The company's owner gets an account on the site, which the agent may act as.
                String email = body.has("email") && !body.get("email").isJsonNull() ? body.get("email").getAsString() : null;
                State.User owner = state.addUser(name, "", email, phone, null);
                company.addProperty("id", id);
                company.addProperty("user_id", owner.id);
                company.addProperty("can_sudo", true);
                company.addProperty("can_resend_sms", true);
                company.addProperty("date_created", LocalDate.now().toString());
                company.addProperty("has_discount", false);
                company.addProperty("give_discount_left_text", "3 discounts left");
                company.add("trials_info", new JsonArray());
                company.addProperty("balance", 0);
                agent.companies.put(id, company);
            }
            for (Map.Entry<String, JsonElement> field : body.entrySet()) {
                if (!field.getKey().equals("id")) company.add(field.getKey(), field.getValue());
            }
            return Reply.ok(result(company));
        }
    }

    Reply companyAds(Call call) {
        Agent agent = agent(call);
        synchronized (this) {
            if (!agent.companies.containsKey(call.paramLong("id"))) throw HttpError.notFound("company " + call.param("id"));
            // The company's own ads are not kept by this stand-in: an agent's company has none yet.
            return Reply.ok(list(new ArrayList<>(), page(call)));
        }
    }

    /** The company's picture (multipart part "image"); answers the company with its new url. */
    Reply uploadImage(Call call) {
        Agent agent = agent(call);
        byte[] data = call.filePart("image");
        if (data == null || data.length == 0) throw HttpError.badRequest("No image");
        synchronized (this) {
            long id = call.paramLong("id");
            JsonObject company = agent.companies.get(id);
            if (company == null) throw HttpError.notFound("company " + id);
            images.put(id, data);
            JsonObject image = new JsonObject();
            image.addProperty("url", call.base() + ROOT + "/company-image/" + id + ".jpg");
            company.add("image", image);
            return Reply.ok(result(company));
        }
    }

    synchronized Reply image(Call call) {
        byte[] data = images.get(call.paramLong("id"));
        if (data == null) throw HttpError.notFound("image " + call.param("id"));
        return Reply.bytes("image/jpeg", data);
    }

    /**
     * Views by day of the ads of the company's owner over the last 30 days, newest first, as the
     * profile stats: {"views": [[day, count], ...], "contact_view": {}}.
     */
    Reply companyStats(Call call) {
        Agent agent = agent(call);
        JsonObject company;
        synchronized (this) {
            company = agent.companies.get(call.paramLong("id"));
            if (company == null) throw HttpError.notFound("company " + call.param("id"));
        }
        Map<String, Integer> byDay = new java.util.TreeMap<>();
        for (State.Ad ad : state.adsOf(company.get("user_id").getAsInt())) {
            ad.viewsByDay.forEach((day, n) -> byDay.merge(day, n, Integer::sum));
        }
        JsonArray views = new JsonArray();
        long dayMs = java.util.concurrent.TimeUnit.DAYS.toMillis(1);
        for (int i = 0; i < 30; i++) {
            String day = State.day(System.currentTimeMillis() - i * dayMs);
            JsonArray point = new JsonArray();
            point.add(day);
            point.add(byDay.getOrDefault(day, 0));
            views.add(point);
        }
        JsonObject json = new JsonObject();
        json.add("views", views);
        json.add("contact_view", new JsonObject());
        return Reply.ok(json);
    }

    /** The agent acts as the owner of one of their companies. */
    Reply sudoSu(Call call) {
        State.User agentUser = call.requireUser();
        Agent agent = agent(call);
        long userId = call.paramLong("id");
        synchronized (this) {
            boolean own = agent.companies.values().stream()
                    .anyMatch(c -> c.has("user_id") && c.get("user_id").getAsLong() == userId);
            State.User client = own ? state.user((int) userId) : null;
            if (client == null) {
                JsonObject json = new JsonObject();
                json.addProperty("status", "error");
                json.addProperty("result", "You can act only as the users of your companies");
                return Reply.json(200, json);
            }
            actingAgents.put(call.session, actingAgents.getOrDefault(call.session, agentUser.id));
            call.signIn(client);
            return Reply.ok();
        }
    }

    /** Back to the agent's own account. */
    Reply sudoExit(Call call) {
        synchronized (this) {
            Integer agentId = actingAgents.remove(call.session);
            State.User agentUser = agentId == null ? null : state.user(agentId);
            if (agentUser == null) {
                JsonObject json = new JsonObject();
                json.addProperty("status", "error");
                json.addProperty("result", "You are not acting as a client");
                return Reply.json(200, json);
            }
            call.signIn(agentUser);
            return Reply.ok();
        }
    }

    // car dealers and visits

    Reply dealers(Call call) {
        Agent agent = agent(call);
        synchronized (this) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject dealer : agent.dealers.values()) {
                JsonObject info = dealer.getAsJsonObject("info");
                JsonArray visits = dealer.getAsJsonArray("visits");
                JsonObject row = new JsonObject();
                row.addProperty("id", dealer.get("id").getAsLong());
                row.add("name", info.get("name"));
                row.add("info", info);
                row.add("date_last_visit", visits.isEmpty() ? null
                        : visits.get(visits.size() - 1).getAsJsonObject().get("date"));
                row.add("date_planned_visit", info.get("date_next_visit"));
                row.addProperty("is_paid", false);
                rows.add(row);
            }
            return Reply.ok(list(rows, page(call)));
        }
    }

    private JsonObject dealerOf(Agent agent, Call call) {
        JsonObject dealer = agent.dealers.get(call.paramLong("id"));
        if (dealer == null) throw HttpError.notFound("company " + call.param("id"));
        return dealer;
    }

    Reply dealer(Call call) {
        Agent agent = agent(call);
        synchronized (this) {
            return Reply.ok(result(dealerOf(agent, call)));
        }
    }

    /** The next visit can be set from today up to 31 days ahead (yyyy-MM-dd). */
    Reply nextVisit(Call call) {
        Agent agent = agent(call);
        String text = call.bodyString("date_next_visit");
        LocalDate date;
        try {
            date = LocalDate.parse(text == null ? "" : text.trim());
        } catch (RuntimeException e) {
            return Reply.ok(result(fieldError("date_next_visit", "Choose the date of the next visit")));
        }
        if (date.isBefore(LocalDate.now()) || date.isAfter(LocalDate.now().plusDays(31))) {
            return Reply.ok(result(fieldError("date_next_visit", "The next visit must be within 31 days")));
        }
        synchronized (this) {
            JsonObject dealer = dealerOf(agent, call);
            dealer.getAsJsonObject("info").addProperty("date_next_visit",
                    date.format(DateTimeFormatter.ofPattern("MMM dd yyyy", Locale.US)));
            addEvent(dealer, "Next visit planned on " + date);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "ok");
            return Reply.ok(result(answer));
        }
    }

    /** A visit report: comment (required) and potential (1 medium, 0 low). */
    Reply reportVisit(Call call) {
        Agent agent = agent(call);
        String comment = call.bodyString("comment");
        if (comment == null || comment.trim().isEmpty()) {
            return Reply.ok(result(fieldError("comment", "Write what the visit was about")));
        }
        String potential = "1".equals(call.bodyString("potential")) ? "medium" : "low";
        synchronized (this) {
            JsonObject dealer = dealerOf(agent, call);
            JsonObject visit = new JsonObject();
            visit.addProperty("comment", comment.trim());
            visit.addProperty("potential", potential);
            String created = call.bodyString("date_created");
            visit.addProperty("date", created != null ? created : LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            visit.addProperty("month", YearMonthText.now());
            dealer.getAsJsonArray("visits").add(visit);
            JsonObject info = dealer.getAsJsonObject("info");
            info.addProperty("potential", potential);
            info.addProperty("this_month_visits_count", info.get("this_month_visits_count").getAsInt() + 1);
            info.add("date_next_visit", null);
            addEvent(dealer, "Visit reported");
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "ok");
            return Reply.ok(result(answer));
        }
    }

    private static void addEvent(JsonObject dealer, String name) {
        JsonObject event = new JsonObject();
        event.addProperty("name", name);
        event.addProperty("date", LocalDate.now().toString());
        dealer.getAsJsonArray("events").add(event);
    }

    // invoices

    /** The packages an invoice can be for, each as [id, title, type]; no "plus" packages. */
    Reply invoiceOptions(Call call) {
        call.requireUser();
        JsonArray packages = new JsonArray();
        for (String[] p : PACKAGES) {
            JsonArray row = new JsonArray();
            row.add(p[0]);
            row.add(p[1] + " (" + p[3] + ")");
            row.add(p[2]);
            packages.add(row);
        }
        JsonObject json = result(packages);
        json.add("result_vip_plus", new JsonArray());
        return Reply.ok(json);
    }

    Reply invoices(Call call) {
        Agent agent = agent(call);
        synchronized (this) {
            JsonArray invoices = agent.invoices.getOrDefault(call.paramLong("id"), new JsonArray());
            return Reply.ok(result(invoices));
        }
    }

    Reply createInvoice(Call call) {
        Agent agent = agent(call);
        String packageId = call.bodyString("package");
        String[] chosen = null;
        for (String[] p : PACKAGES) if (p[0].equals(packageId)) chosen = p;
        if (chosen == null) {
            // A refusal carries its message per language.
            JsonObject message = new JsonObject();
            message.addProperty("en", "Choose a package");
            JsonObject json = new JsonObject();
            json.addProperty("status", "error");
            json.add("result", message);
            return Reply.json(200, json);
        }
        synchronized (this) {
            long companyId = call.paramLong("id");
            JsonObject invoice = new JsonObject();
            invoice.addProperty("id", String.valueOf(nextId++));
            invoice.addProperty("service", chosen[1]);
            invoice.addProperty("price", chosen[3]);
            invoice.addProperty("date_created", LocalDate.now().toString());
            invoice.addProperty("is_paid", false);
            invoice.addProperty("month", YearMonthText.now());
            agent.invoices.computeIfAbsent(companyId, id -> new JsonArray()).add(invoice);
            return Reply.ok(result(invoice));
        }
    }

    Reply resendInvoice(Call call) {
        Agent agent = agent(call);
        synchronized (this) {
            for (JsonArray list : agent.invoices.values()) {
                for (JsonElement invoice : list) {
                    if (invoice.getAsJsonObject().get("id").getAsString().equals(call.param("id"))) return Reply.ok();
                }
            }
            throw HttpError.notFound("invoice " + call.param("id"));
        }
    }

    // reports

    /** "yyyy-MM" of the report's date query ("yyyy-MM-01"), this month when there is none. */
    private static String month(Call call) {
        String date = call.query("date");
        return date != null && date.length() >= 7 ? date.substring(0, 7) : YearMonthText.now();
    }

    private int visits(Agent agent, String month, String potential) {
        int count = 0;
        for (JsonObject dealer : agent.dealers.values()) {
            for (JsonElement v : dealer.getAsJsonArray("visits")) {
                JsonObject visit = v.getAsJsonObject();
                if (visit.get("month").getAsString().equals(month)
                        && (potential == null || visit.get("potential").getAsString().equals(potential))) count++;
            }
        }
        return count;
    }

    private List<JsonObject> invoicesOf(Agent agent, String month) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonArray invoices : agent.invoices.values()) {
            for (JsonElement i : invoices) {
                if (i.getAsJsonObject().get("month").getAsString().equals(month)) list.add(i.getAsJsonObject());
            }
        }
        return list;
    }

    Reply visitReport(Call call) {
        Agent agent = agent(call);
        synchronized (this) {
            String month = month(call);
            List<JsonObject> invoices = invoicesOf(agent, month);
            long money = 0;
            for (JsonObject i : invoices) money += i.get("price").getAsLong();
            JsonObject r = new JsonObject();
            r.addProperty("month", month);
            r.addProperty("payments_money", money);
            r.addProperty("payments_count", invoices.size());
            r.addProperty("payments_users", agent.invoices.size());
            r.addProperty("trials_count", 0);
            r.addProperty("low_acquired_count", visits(agent, month, "low"));
            r.addProperty("low_to_medium_count", visits(agent, month, "medium"));
            r.addProperty("activated_all_count", agent.companies.size());
            r.addProperty("activated_2plus_count", 0);
            r.addProperty("bonus", money / 20);
            return Reply.ok(result(r));
        }
    }

    /** The month's payments (invoices) and, from the month before, the services still running. */
    Reply servicesReport(Call call) {
        Agent agent = agent(call);
        synchronized (this) {
            String month = month(call);
            String previous = LocalDate.parse(month + "-01").minusMonths(1).toString().substring(0, 7);
            JsonObject r = new JsonObject();
            r.addProperty("month", month);
            r.add("this_month", payments(agent, month));
            r.add("previous_month", payments(agent, previous));
            return Reply.ok(result(r));
        }
    }

    private JsonArray payments(Agent agent, String month) {
        JsonArray rows = new JsonArray();
        for (Map.Entry<Long, JsonArray> entry : agent.invoices.entrySet()) {
            JsonObject company = agent.companies.get(entry.getKey());
            boolean first = true;
            for (JsonElement i : entry.getValue()) {
                JsonObject invoice = i.getAsJsonObject();
                if (!invoice.get("month").getAsString().equals(month)) continue;
                JsonObject row = new JsonObject();
                row.addProperty("user_name", company == null ? "#" + entry.getKey() : company.get("name").getAsString());
                row.addProperty("service", invoice.get("service").getAsString());
                row.addProperty("transaction", invoice.get("price").getAsString());
                row.addProperty("interval", invoice.get("date_created").getAsString());
                row.addProperty("is_first_buying", first);
                row.addProperty("was_premium", !first);
                first = false;
                rows.add(row);
            }
        }
        return rows;
    }

    Reply qualityReport(Call call) {
        Agent agent = agent(call);
        synchronized (this) {
            String month = month(call);
            JsonObject r = new JsonObject();
            r.addProperty("month", month);
            r.addProperty("visits_all", visits(agent, month, null));
            r.addProperty("checked_visits", 0);
            return Reply.ok(result(r));
        }
    }

    Reply progressReport(Call call) {
        Agent agent = agent(call);
        synchronized (this) {
            String month = "previous".equals(call.query("month"))
                    ? LocalDate.now().minusMonths(1).toString().substring(0, 7) : YearMonthText.now();
            JsonObject r = new JsonObject();
            r.addProperty("month", month);
            r.addProperty("visits", visits(agent, month, null));
            r.addProperty("invoices", invoicesOf(agent, month).size());
            r.addProperty("companies", agent.companies.size());
            return Reply.ok(result(r));
        }
    }

    Reply kpiReport(Call call) {
        Agent agent = agent(call);
        synchronized (this) {
            String month = YearMonthText.now();
            JsonObject r = new JsonObject();
            r.addProperty("month", month);
            r.addProperty("visits", visits(agent, month, null));
            r.addProperty("medium_potential_visits", visits(agent, month, "medium"));
            r.addProperty("invoices", invoicesOf(agent, month).size());
            return Reply.ok(result(r));
        }
    }

    /** The team lead's report: one row per agent of the team (here the signed-in agent). */
    Reply teamleadReport(Call call) {
        State.User user = call.requireUser();
        Agent agent = agent(call);
        synchronized (this) {
            String month = month(call);
            long money = 0;
            for (JsonObject i : invoicesOf(agent, month)) money += i.get("price").getAsLong();
            JsonObject row = new JsonObject();
            row.addProperty("manager_name", user.firstName + " " + user.lastName);
            row.addProperty("manager_id", user.id);
            row.addProperty("manager_group", "Sales");
            row.addProperty("salary", String.valueOf(money / 20));
            row.addProperty("allowance", visits(agent, month, null) + " / " + agent.dealers.size());
            row.addProperty("money_all", String.valueOf(money));
            row.addProperty("money_first", String.valueOf(money));
            row.addProperty("money_recurrent", "0");
            JsonArray items = new JsonArray();
            items.add(row);
            JsonObject r = new JsonObject();
            r.add("items", items);
            r.addProperty("month", month);
            return Reply.ok(result(r));
        }
    }

    /** This month as "yyyy-MM". */
    private static final class YearMonthText {
        static String now() {
            return LocalDate.now().toString().substring(0, 7);
        }
    }
}

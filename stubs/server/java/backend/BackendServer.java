// Stands in for the app's backend (api/... and message.txt), which cannot be reached: in-memory state seeded from seed.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class BackendServer {

    // The app reads slots in "CET" (Paris wall-clock, summer time included).
    private static final ZoneId PARIS = ZoneId.of("CET");
    private static final DateTimeFormatter SLOT = DateTimeFormatter.ofPattern("yyyyMMddHHmm");
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("GET message.txt",
            "GET api/carte/findAll", "GET api/getAssocGerees", "POST api/saveCompte", "POST api/renvoiCode",
            "PUT api/activerCompte"));
    private static final String[] PATIENT_KEYS = {"nom", "prenom", "sexe", "numeroSecu",
            "couvertureSocialeEtrangere", "dateNaissance", "numeroMobile", "email", "active"};
    private static final String[] ADDRESS_KEYS = {"nomAdress", "rue", "numeroRue", "batiment", "entree",
            "escalier", "etage", "porte", "digicode", "interphone", "cpl_adresse", "idAdresseSobek"};

    private final HttpServer server;
    private final JsonObject seed;
    private final Random random = new Random();

    private List<Compte> comptes;
    private List<Appel> appels;
    private Set<String> taken;
    private Map<String, String> codes;
    private List<String> deletions;
    private Map<Long, JsonObject> associations;
    private Map<Long, JsonObject> villes;
    private long nextId;

    private static class Compte {
        long id;
        String email, password, numeroMobile, code, token;
        boolean active;
        JsonObject holder;
        final List<JsonObject> patients = new ArrayList<>();
        final List<JsonObject> adresses = new ArrayList<>();
    }

    private static class Appel {
        long id, asso;
        Compte compte;
        String type, etat;
        LocalDateTime dhAppel, dhRdv;
        JsonObject adress, cabinet;
        final List<JsonObject> patients = new ArrayList<>();
        final List<String> slots = new ArrayList<>();
        final Map<Long, JsonArray> motifs = new HashMap<>();
        Long idModePaiement;
    }

    private static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private BackendServer(int port) throws IOException {
        String path = System.getProperty("backend.seed", "stubs/server/seed.json");
        seed = JsonParser.parseString(Files.readString(Paths.get(path), StandardCharsets.UTF_8)).getAsJsonObject();
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(null);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(backend.baseUrl());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    // ---------------------------------------------------------------- test access

    public synchronized void reset() {
        comptes = new ArrayList<>();
        appels = new ArrayList<>();
        taken = new HashSet<>();
        codes = new HashMap<>();
        deletions = new ArrayList<>();
        nextId = 1;
        associations = new LinkedHashMap<>();
        for (JsonElement e : seed.getAsJsonArray("associations")) {
            associations.put(e.getAsJsonObject().get("idAssociation").getAsLong(), e.getAsJsonObject());
        }
        villes = new LinkedHashMap<>();
        for (JsonElement e : seed.getAsJsonArray("villes")) {
            JsonObject ville = e.getAsJsonObject().deepCopy();
            ville.add("association", associations.get(ville.remove("idAssociation").getAsLong()).deepCopy());
            villes.put(ville.get("idVille").getAsLong(), ville);
        }
        for (JsonElement e : seed.getAsJsonArray("comptes")) {
            seedCompte(e.getAsJsonObject());
        }
    }

    public synchronized String activationCode(String email) {
        return codes.get(email.toLowerCase());
    }

    public synchronized List<String> deletionRequests() {
        return new ArrayList<>(deletions);
    }

    // The account's demands as stored, oldest first: type, state, payment mode, patients with their motifs.
    public synchronized JsonArray appels(String email) {
        JsonArray list = new JsonArray();
        for (Appel ap : appels) {
            if (!ap.compte.email.equalsIgnoreCase(email)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("typeAppel", ap.type);
            o.addProperty("etatAppel", ap.etat);
            o.addProperty("idModePaiement", ap.idModePaiement);
            JsonArray details = new JsonArray();
            for (JsonObject p : ap.patients) {
                JsonObject d = new JsonObject();
                d.add("idPatient", p.get("idPatient"));
                d.add("listMotif", ap.motifs.getOrDefault(p.get("idPatient").getAsLong(), new JsonArray()).deepCopy());
                details.add(d);
            }
            o.add("listeDetailAppel", details);
            list.add(o);
        }
        return list;
    }

    // An association's reference data (cabinets, motifs, payments), as each request reads it: a test that changes it puts it back.
    public synchronized JsonObject associationRules(long idAssociation) {
        return rules(idAssociation);
    }

    public synchronized String fcmToken(String email) {
        Compte c = compte(email);
        return c == null ? null : c.token;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "text/plain; charset=utf-8";
        String text;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Object result;
            synchronized (this) {
                result = route(ex.getRequestMethod(), ex.getRequestURI().getPath().substring(1),
                        ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Authorization"), body);
            }
            if (result instanceof JsonElement) {
                type = "application/json; charset=utf-8";
                text = GSON.toJson((JsonElement) result);
            } else {
                text = String.valueOf(result);
            }
        } catch (Fail f) {
            status = f.status;
            text = f.getMessage();
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException | NullPointerException
                 | NumberFormatException | DateTimeParseException e) {
            status = 400;
            text = "Requête invalide : " + e.getMessage();
        } catch (RuntimeException e) {
            status = 500;
            text = e.toString();
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // The route key is the method and the path with each number replaced by '#', numbers in a.
    private Object route(String method, String path, String query, String authorization, String body) {
        List<Long> a = new ArrayList<>();
        StringBuilder key = new StringBuilder(method).append(' ');
        for (String part : path.split("/")) {
            if (part.matches("\\d{1,18}")) {
                a.add(Long.parseLong(part));
                part = "#";
            }
            key.append(key.charAt(key.length() - 1) == ' ' ? "" : "/").append(part);
        }
        Compte me = PUBLIC.contains(key.toString()) ? null : auth(authorization);
        switch (key.toString()) {
            case "GET message.txt": return seed.get("message").getAsString();
            case "GET api/carte/findAll": return seed.get("carte");
            case "GET api/getAssocGerees": return seed.get("assocGerees").getAsString();
            case "POST api/saveCompte": return saveCompte(json(body));
            case "POST api/renvoiCode": return renvoiCode(json(body));
            case "PUT api/activerCompte": return activerCompte(json(body));
            case "POST api/login": me.token = param(query, "token"); return compteJson(me);
            case "GET api/comptes": return compteJson(me);
            case "PUT api/updateComptePassword": me.password = required(json(body), "newPassword"); return "Mot de passe modifié";
            case "PUT api/updateCompteTel": return changeTelephone(me, required(json(body), "numtel"));
            case "POST api/demandesupprcompte": deletions.add(me.email); return Boolean.TRUE;
            case "PUT api/sendVersionCode": return "OK";
            case "GET api/association/findall": return seed.get("associations");
            case "GET api/villesCompte": return array(villes.values());
            case "GET apiweb/ville/adresses/#": return list(seed.getAsJsonObject("rues"), a.get(0), null);
            case "GET apiweb/ville/estbloque/#": return contains(seed.getAsJsonArray("villesBloquees"), a.get(0));
            case "GET api/adressesByCompte": return array(me.adresses);
            case "POST api/addAdressesCompte": return saveAdresse(me, json(body));
            case "GET api/patientsCompte": return array(me.patients);
            case "POST api/savePatient": return savePatient(me, json(body));
            case "GET api/motifs/findAllMotif/#": return list(rules(a.get(0)), null, "motifs");
            case "GET api/motifs/findAllMotifTelemed/#": return list(rules(a.get(0)), null, "motifsTele");
            case "GET api/modepaiement/findAll/#": return list(rules(a.get(0)), null, "paiements");
            case "GET api/modepaiement/findAllelemedecine/#": return list(rules(a.get(0)), null, "paiementsTele");
            case "GET api/cabinets/findAll/#": return list(rules(a.get(0)), null, "cabinets");
            case "GET api/cabinets/findAlltelemedecine/#": return list(rules(a.get(0)), null, "cabinetsTele");
            case "GET api/cabinets/getplagelibre/#/#": return array(freeSlots(a.get(0), a.get(1), 1));
            case "GET api/cabinets/getplagelibrev2/#/#/#": return array(freeSlots(a.get(0), a.get(1), a.get(2)));
            case "GET api/appels/adresseavecsignalement/#/#": return contains(rules(a.get(0)).getAsJsonArray("adressesSignalees"), a.get(1));
            case "GET api/appels/patientavecsignalement/#/#": return patientSignale(me, a.get(0), a.get(1));
            case "GET api/appels/nbmaxatteint/#": return nbMaxAtteint(a.get(0));
            case "POST api/appels/v2/addVisite": return addVisite(me, json(body));
            case "GET api/appels/getAllAppelByCompte": return history(me);
            case "GET api/appels/getAllAppelByCompteV2": return historyV2(me);
            case "GET api/appels/appelannule/#":
            case "GET api/appels/appelannulev2/#": return cancel(me, a.get(0));
            default: throw new Fail(404, "Introuvable : " + method + " /" + path);
        }
    }

    private Compte auth(String header) {
        if (header != null && header.startsWith("Basic ")) {
            try {
                String pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.ISO_8859_1);
                int colon = pair.indexOf(':');
                Compte c = colon < 0 ? null : compte(pair.substring(0, colon));
                if (c != null && c.active && c.password.equals(pair.substring(colon + 1))) return c;
            } catch (IllegalArgumentException ignored) {
                // not base64: refused below
            }
        }
        throw new Fail(401, "Identifiants non valides");
    }

    // ---------------------------------------------------------------- accounts

    private Compte compte(String email) {
        for (Compte c : comptes) if (c.email.equalsIgnoreCase(email)) return c;
        return null;
    }

    // Creates the account (or updates a not yet activated one) with its holder as first patient.
    private Compte register(JsonObject b) {
        String email = required(b, "email");
        String password = required(b, "password");
        Compte c = compte(email);
        if (c != null && c.active) throw new Fail(406, "L'email existe déjà.");
        if (c == null) {
            c = new Compte();
            c.id = nextId++;
            c.email = email;
            c.holder = newPatient();
            c.patients.add(c.holder);
            comptes.add(c);
        }
        c.password = password;
        c.numeroMobile = str(b, "numeroMobile");
        copy(b, c.holder, PATIENT_KEYS);
        c.holder.addProperty("active", true);
        return c;
    }

    private String saveCompte(JsonObject b) {
        sendCode(register(b));
        return "Compte créé";
    }

    private void sendCode(Compte c) {
        String old = c.code;
        do c.code = String.format("%04d", random.nextInt(10000)); while (c.code.equals(old));
        codes.put(c.email.toLowerCase(), c.code);
        System.out.println("[backend] code d'activation pour " + c.email + " (" + c.numeroMobile + ") : " + c.code);
    }

    private JsonObject renvoiCode(JsonObject b) {
        Compte c = compte(required(b, "email"));
        if (c == null) throw new Fail(404, "Compte inconnu");
        sendCode(c);
        JsonObject dto = new JsonObject();
        dto.addProperty("numeroMobile", c.numeroMobile);
        dto.addProperty("email", c.email);
        return dto;
    }

    private JsonObject activerCompte(JsonObject b) {
        Compte c = compte(required(b, "email"));
        if (c == null || c.code == null || !c.code.equals(str(b, "code"))) throw new Fail(401, "Le code n'est pas valide");
        c.active = true;
        return compteJson(c);
    }

    private JsonObject compteJson(Compte c) {
        JsonObject o = new JsonObject();
        o.addProperty("idCompte", c.id);
        o.addProperty("nom", str(c.holder, "nom"));
        o.addProperty("prenom", str(c.holder, "prenom"));
        o.addProperty("numeroMobile", c.numeroMobile);
        o.addProperty("email", c.email);
        o.addProperty("dateNaissance", str(c.holder, "dateNaissance"));
        o.addProperty("sexe", str(c.holder, "sexe"));
        o.addProperty("numeroSecurite", str(c.holder, "numeroSecu"));
        o.addProperty("active", c.active);
        o.addProperty("isAndroid", true);
        return o;
    }

    private String changeTelephone(Compte me, String numero) {
        me.numeroMobile = numero;
        me.holder.addProperty("numeroMobile", numero);
        return "Numéro modifié";
    }

    // ---------------------------------------------------------------- patients and addresses

    private JsonObject newPatient() {
        JsonObject p = new JsonObject();
        p.addProperty("idPatient", nextId++);
        return p;
    }

    private JsonObject savePatient(Compte me, JsonObject b) {
        JsonObject p;
        if (has(b, "idPatient")) {
            p = find(me.patients, "idPatient", b.get("idPatient").getAsLong());
            if (p == null) throw new Fail(404, "Patient inconnu");
        } else {
            required(b, "nom");
            required(b, "prenom");
            p = newPatient();
            p.addProperty("active", true);
            me.patients.add(p);
        }
        copy(b, p, PATIENT_KEYS);
        return p;
    }

    private JsonObject saveAdresse(Compte me, JsonObject b) {
        JsonObject ville = has(b, "ville") && has(b.getAsJsonObject("ville"), "idVille")
                ? villes.get(b.getAsJsonObject("ville").get("idVille").getAsLong()) : null;
        if (ville == null) throw new Fail(400, "Ville inconnue");
        required(b, "idAdresseSobek");
        JsonObject a;
        if (has(b, "idAdress")) {
            a = find(me.adresses, "idAdress", b.get("idAdress").getAsLong());
            if (a == null) throw new Fail(404, "Adresse inconnue");
        } else {
            a = new JsonObject();
            a.addProperty("idAdress", nextId++);
            a.addProperty("nomAdress", "Autres");
            me.adresses.add(a);
        }
        copy(b, a, ADDRESS_KEYS);
        a.addProperty("nomVille", str(ville, "nom"));
        a.addProperty("codePostal", str(ville, "codePostal"));
        a.add("ville", ville.deepCopy());
        a.addProperty("valide", true);
        return a;
    }

    private void seedCompte(JsonObject s) {
        Compte c = register(s);
        c.active = true;
        for (JsonElement e : s.getAsJsonArray("adresses")) saveAdresse(c, e.getAsJsonObject());
        for (JsonElement e : s.getAsJsonArray("appels")) {
            JsonObject o = e.getAsJsonObject();
            Appel ap = new Appel();
            ap.id = nextId++;
            ap.compte = c;
            ap.type = str(o, "typeAppel");
            ap.etat = str(o, "etatAppel");
            ap.dhAppel = LocalDateTime.parse(str(o, "dhAppel"), SHOWN);
            ap.patients.add(c.holder.deepCopy());
            ap.adress = c.adresses.get(0).deepCopy();
            ap.asso = ap.adress.getAsJsonObject("ville").getAsJsonObject("association").get("idAssociation").getAsLong();
            appels.add(ap);
        }
    }

    // ---------------------------------------------------------------- checks

    private JsonObject rules(long idAssociation) {
        JsonObject rules = seed.getAsJsonObject("parAssociation").getAsJsonObject(String.valueOf(idAssociation));
        if (rules == null) throw new Fail(404, "Association inconnue");
        return rules;
    }

    // 401: the association makes no home visits; true: its maximum of waiting visits is reached.
    private boolean nbMaxAtteint(long idAssociation) {
        JsonObject rules = rules(idAssociation);
        if (!associations.get(idAssociation).get("visiteActive").getAsBoolean()) throw new Fail(401, "Pas de visite");
        if (!has(rules, "nbMaxVisites")) return false;
        int waiting = 0;
        for (Appel ap : appels) {
            if (ap.asso == idAssociation && ap.type.equals("V") && (ap.etat.equals("AV") || ap.etat.equals("NF"))) waiting++;
        }
        return waiting >= rules.get("nbMaxVisites").getAsInt();
    }

    private boolean patientSignale(Compte me, long idAssociation, long idPatient) {
        JsonArray names = rules(idAssociation).getAsJsonArray("patientsSignales");
        JsonObject p = find(me.patients, "idPatient", idPatient);
        if (p == null) return false;
        for (JsonElement e : names) {
            if (e.getAsString().equalsIgnoreCase(str(p, "nom") + " " + str(p, "prenom"))) return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- slots and demands

    private JsonObject cabinet(long idAssociation, long idCabinet) {
        JsonObject rules = rules(idAssociation);
        for (String list : new String[]{"cabinets", "cabinetsTele"}) {
            JsonObject c = find(rules.getAsJsonArray(list), "idCabinetMedical", idCabinet);
            if (c != null) return c;
        }
        return null;
    }

    // Start times (Paris) from one slot after now over the coming days, within the opening hours,
    // whose nb consecutive slots are free.
    private List<String> freeSlots(long idAssociation, long idCabinet, long nb) {
        JsonObject hours = seed.getAsJsonObject("creneaux");
        JsonObject cab = cabinet(idAssociation, idCabinet);
        String open = str(cab != null && has(cab, "heureOuverture") ? cab : hours, "heureOuverture");
        String close = str(cab != null && has(cab, "heureFermeture") ? cab : hours, "heureFermeture");
        int step = hours.get("dureeMinutes").getAsInt();
        LocalDateTime now = LocalDateTime.now(PARIS);
        List<String> slots = new ArrayList<>();
        for (int d = 0; d < hours.get("jours").getAsInt(); d++) {
            LocalDate day = now.toLocalDate().plusDays(d);
            LocalDateTime end = day.atTime(LocalTime.parse(close, DateTimeFormatter.ofPattern("HHmm")));
            LocalDateTime t = day.atTime(LocalTime.parse(open, DateTimeFormatter.ofPattern("HHmm")));
            for (; !t.plusMinutes(step * Math.max(nb, 1)).isAfter(end); t = t.plusMinutes(step)) {
                boolean free = t.isAfter(now.plusMinutes(step));
                for (int k = 0; free && k < nb; k++) free = !taken.contains(slotKey(idAssociation, idCabinet, t.plusMinutes((long) step * k)));
                if (free) slots.add(t.format(SLOT));
            }
        }
        return slots;
    }

    private static String slotKey(long idAssociation, long idCabinet, LocalDateTime t) {
        return idAssociation + "/" + idCabinet + "/" + t.format(SLOT);
    }

    private String addVisite(Compte me, JsonObject b) {
        Appel ap = new Appel();
        ap.compte = me;
        ap.type = required(b, "typeAppel");
        ap.etat = "AV";
        ap.dhAppel = LocalDateTime.now(PARIS);
        if (!Arrays.asList("V", "C", "M").contains(ap.type)) throw new Fail(400, "typeAppel inconnu");
        JsonArray details = has(b, "listeDetailAppel") ? b.getAsJsonArray("listeDetailAppel") : new JsonArray();
        for (JsonElement e : details) {
            JsonObject d = e.getAsJsonObject();
            JsonElement id = has(d, "idPatient") ? d.get("idPatient") : d.getAsJsonObject("patient").get("idPatient");
            JsonObject p = find(me.patients, "idPatient", id.getAsLong());
            if (p == null) throw new Fail(400, "Patient inconnu");
            ap.patients.add(p.deepCopy());
            ap.motifs.put(p.get("idPatient").getAsLong(), has(d, "listMotif") ? d.getAsJsonArray("listMotif").deepCopy() : new JsonArray());
        }
        if (ap.patients.isEmpty()) throw new Fail(400, "Aucun patient");
        if (has(b, "adress")) {
            JsonObject sent = b.getAsJsonObject("adress");
            JsonObject known = has(sent, "idAdress") ? find(me.adresses, "idAdress", sent.get("idAdress").getAsLong()) : null;
            ap.adress = (known != null ? known : sent).deepCopy();
        }
        if (ap.type.equals("V") && ap.adress == null) throw new Fail(400, "Adresse requise");
        if (has(b, "idModePaiement")) ap.idModePaiement = b.get("idModePaiement").getAsLong();
        if (has(b, "idAssociationMain")) ap.asso = b.get("idAssociationMain").getAsLong();
        else if (ap.adress != null) ap.asso = ap.adress.getAsJsonObject("ville").getAsJsonObject("association").get("idAssociation").getAsLong();
        rules(ap.asso);
        ap.cabinet = has(b, "cabinetMedical") ? b.getAsJsonObject("cabinetMedical") : null;
        if (!ap.type.equals("V")) {
            if (ap.type.equals("C") && ap.cabinet == null) throw new Fail(400, "Cabinet requis");
            // dhRDV is the slot's UTC wall-clock (see SummaryFragment.convertToLaunchDate).
            ap.dhRdv = LocalDateTime.parse(required(b, "dhRDV")).atOffset(ZoneOffset.UTC).atZoneSameInstant(PARIS).toLocalDateTime();
            long idCabinet = ap.cabinet != null && has(ap.cabinet, "idCabinetMedical") ? ap.cabinet.get("idCabinetMedical").getAsLong() : 0;
            int nb = has(b, "nbPatient") ? b.get("nbPatient").getAsInt() : ap.patients.size();
            if (!freeSlots(ap.asso, idCabinet, nb).contains(ap.dhRdv.format(SLOT))) {
                throw new Fail(501, "Le créneau horaire n'est plus libre");
            }
            int step = seed.getAsJsonObject("creneaux").get("dureeMinutes").getAsInt();
            for (int k = 0; k < nb; k++) ap.slots.add(slotKey(ap.asso, idCabinet, ap.dhRdv.plusMinutes((long) step * k)));
            taken.addAll(ap.slots);
        }
        ap.id = nextId++;
        appels.add(ap);
        return String.valueOf(ap.id);
    }

    private String nomCabinet(Appel ap) {
        if (ap.cabinet != null) return str(ap.cabinet, "nom");
        return ap.type.equals("V") ? null : str(associations.get(ap.asso), "nom");
    }

    private JsonArray historyV2(Compte me) {
        JsonArray list = new JsonArray();
        for (int i = appels.size() - 1; i >= 0; i--) {
            Appel ap = appels.get(i);
            if (ap.compte != me) continue;
            JsonObject h = new JsonObject();
            h.addProperty("idAppel", ap.id);
            h.addProperty("codeAppel", ap.id);
            h.addProperty("idAssociationCentral", ap.asso);
            h.addProperty("typeAppel", ap.type);
            h.addProperty("etatAppel", ap.etat);
            h.addProperty("dhAppelFormat", ap.dhAppel.format(SHOWN));
            if (ap.dhRdv != null) h.addProperty("dhRdvFormat", ap.dhRdv.format(SHOWN));
            h.addProperty("nomCabinet", nomCabinet(ap));
            JsonArray names = new JsonArray();
            for (JsonObject p : ap.patients) names.add(str(p, "prenom") + " " + str(p, "nom"));
            h.add("lstPatient", names);
            if (ap.adress != null) {
                h.addProperty("numeroRue", str(ap.adress, "numeroRue"));
                h.addProperty("rue", str(ap.adress, "rue"));
                h.addProperty("nomVille", str(ap.adress, "nomVille"));
            }
            list.add(h);
        }
        return list;
    }

    // Version 1: one Demand per patient of each demand.
    private JsonArray history(Compte me) {
        JsonArray list = new JsonArray();
        for (int i = appels.size() - 1; i >= 0; i--) {
            Appel ap = appels.get(i);
            if (ap.compte != me) continue;
            for (JsonObject p : ap.patients) {
                JsonObject d = new JsonObject();
                d.addProperty("idAppel", ap.id);
                d.addProperty("idCompte", me.id);
                d.addProperty("idPatient", p.get("idPatient").getAsLong());
                d.addProperty("typeAppel", ap.type);
                d.addProperty("etatAppel", ap.etat);
                d.addProperty("dateHeureAppel", ap.dhAppel.format(SHOWN));
                d.addProperty("dhAppelFormat", ap.dhAppel.format(SHOWN));
                if (ap.dhRdv != null) d.addProperty("dateHeureRdv", ap.dhRdv.format(SHOWN));
                if (ap.dhRdv != null) d.addProperty("dhRdvFormat", ap.dhRdv.format(SHOWN));
                d.addProperty("nomCabinet", nomCabinet(ap));
                d.add("patient", p);
                d.add("adress", ap.adress);
                list.add(d);
            }
        }
        return list;
    }

    private boolean cancel(Compte me, long idAppel) {
        for (Appel ap : appels) {
            if (ap.id != idAppel) continue;
            if (ap.compte != me) throw new Fail(403, "Demande d'un autre compte");
            if (ap.etat.equals("TR")) throw new Fail(409, "Demande déjà terminée");
            ap.etat = "AN";
            taken.removeAll(ap.slots);
            return true;
        }
        throw new Fail(404, "Demande inconnue");
    }

    // ---------------------------------------------------------------- JSON helpers

    private static JsonObject json(String body) {
        return JsonParser.parseString(body).getAsJsonObject();
    }

    private static boolean has(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull();
    }

    private static String str(JsonObject o, String key) {
        return has(o, key) ? o.get(key).getAsString() : null;
    }

    private static String required(JsonObject o, String key) {
        String value = str(o, key);
        if (value == null || value.trim().isEmpty()) throw new Fail(400, key + " manquant");
        return value;
    }

    private static JsonObject find(Iterable<? extends JsonElement> list, String key, long id) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (has(o, key) && o.get(key).getAsLong() == id) return o;
        }
        return null;
    }

    private static boolean contains(JsonArray ids, long id) {
        for (JsonElement e : ids) if (e.getAsLong() == id) return true;
        return false;
    }

    private static JsonArray array(Iterable<?> items) {
        JsonArray list = new JsonArray();
        for (Object item : items) list.add(item instanceof JsonElement ? (JsonElement) item : GSON.toJsonTree(item));
        return list;
    }

    // The list under key (or under the id) of o; an empty list when absent.
    private static JsonArray list(JsonObject o, Long id, String key) {
        JsonElement e = o.get(id != null ? String.valueOf(id) : key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    // Copies the keys present in from; birth dates are kept as dd-MM-yyyy, the format the app parses.
    private static void copy(JsonObject from, JsonObject to, String[] keys) {
        for (String key : keys) {
            if (!has(from, key)) continue;
            String value = from.get(key).isJsonPrimitive() ? from.get(key).getAsString() : "";
            if (key.equals("dateNaissance") && value.matches("\\d{4}-\\d{2}-\\d{2}")) {
                to.addProperty(key, value.substring(8) + "-" + value.substring(5, 7) + "-" + value.substring(0, 4));
            } else {
                to.add(key, from.get(key));
            }
        }
    }

    private static String param(String query, String name) {
        if (query == null) return null;
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
        }
        return null;
    }
}

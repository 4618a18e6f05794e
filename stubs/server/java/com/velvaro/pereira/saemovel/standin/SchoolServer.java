// A stand-in for the driving school's server (the API behind BaseService), answering from a JSON
// data file; it runs in-process on 127.0.0.1 for tests and local runs.
package com.velvaro.pereira.saemovel.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SchoolServer {

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final Map<String, JsonObject> lessons = new ConcurrentHashMap<>();
    private final List<JsonObject> exams = new CopyOnWriteArrayList<>();
    private HttpServer server;

    public SchoolServer(File dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, JsonObject.class);
        }
    }

    public static SchoolServer start(File dataFile) throws IOException {
        SchoolServer s = new SchoolServer(dataFile);
        s.start();
        return s;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/login/autenticar", ex -> reply(ex, login(body(ex))));
        server.createContext("/aula/codigoVeiculo/", ex -> reply(ex, vehicle(ex.getRequestURI().getPath())));
        server.createContext("/aula/podeEnviar", ex -> reply(ex, canSend(body(ex))));
        server.createContext("/aula/enviar", ex -> reply(ex, send(body(ex))));
        server.createContext("/aula/exame", ex -> reply(ex, exam(body(ex))));
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Bodies received on aula/enviar, keyed by their lesson id field "a". */
    public Map<String, JsonObject> lessonsReceived() {
        return Collections.unmodifiableMap(lessons);
    }

    /** Bodies received on aula/exame, in arrival order. */
    public List<JsonObject> examsReceived() {
        return Collections.unmodifiableList(new ArrayList<>(exams));
    }

    private JsonObject login(JsonObject req) {
        JsonObject inst = null;
        for (JsonElement e : data.getAsJsonArray("instrutores")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("login").getAsString().equals(str(req, "l")) && o.get("senha").getAsString().equals(str(req, "s"))) {
                inst = o;
            }
        }
        if (inst == null) {
            return answer("Usuário ou senha inválidos.", null);
        }
        JsonObject rs = new JsonObject();
        rs.add("n", inst.get("nome"));
        rs.add("t", inst.get("token"));
        rs.add("g", data.get("fuso"));
        rs.add("v", data.get("versao"));
        rs.add("d", inst.get("digital"));
        rs.addProperty("h", new SimpleDateFormat("dd/MM/yy HH:mm:ss").format(new Date()));

        JsonArray infractions = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("infracoes")) {
            JsonObject i = pick(e, "id", "i", "descricao", "n", "imagem", "m", "status", "s", "pontos", "p", "tipo", "t");
            JsonArray children = new JsonArray();
            for (JsonElement f : e.getAsJsonObject().getAsJsonArray("filhos")) {
                children.add(pick(f, "id", "i", "descricao", "n", "imagem", "m", "status", "s"));
            }
            i.add("f", children);
            infractions.add(i);
        }
        rs.add("i", infractions);

        JsonArray day = new JsonArray();
        JsonElement lessonsOfDate = data.getAsJsonObject("aulas").get(str(req, "d"));
        if (lessonsOfDate != null) {
            for (JsonElement e : lessonsOfDate.getAsJsonArray()) {
                if (e.getAsJsonObject().get("instrutor").equals(inst.get("id"))) {
                    day.add(pick(e, "id", "i", "aluno", "n", "token", "t", "placa", "p", "hora", "h", "digital", "d",
                            "id_aluno", "a", "status", "s", "tipo", "o", "minutos", "m", "plano", "pl"));
                }
            }
        }
        rs.add("a", day);

        JsonArray plans = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("planos")) {
            JsonObject c = pick(e, "id", "i", "descricao", "n", "tipo", "t");
            JsonArray items = new JsonArray();
            for (JsonElement m : e.getAsJsonObject().getAsJsonArray("itens")) {
                items.add(pick(m, "id", "i", "titulo", "n", "descricao", "d"));
            }
            c.add("m", items);
            plans.add(c);
        }
        rs.add("c", plans);

        JsonArray behaviours = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("comportamentos")) {
            behaviours.add(pick(e, "id", "i", "descricao", "n", "status", "s"));
        }
        rs.add("co", behaviours);

        JsonArray examiners = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("examinadores")) {
            examiners.add(pick(e, "id", "i", "nome", "n", "login", "l", "senha", "s"));
        }
        rs.add("ex", examiners);
        return answer("", rs);
    }

    private JsonObject vehicle(String path) {
        String plate = path.substring("/aula/codigoVeiculo/".length());
        JsonElement code = data.getAsJsonObject("veiculos").get(plate);
        if (code == null) {
            return answer("Veículo não encontrado.", null);
        }
        return answer("", code);
    }

    private JsonObject canSend(JsonObject req) {
        String id = str(req, "aula_id");
        if (!lessonExists(id)) {
            return answer("Aula não encontrada.", null);
        }
        if (lessons.containsKey(id)) {
            return answer("Aula já enviada.", null);
        }
        return answer("", gson.toJsonTree("Aula sem pendências."));
    }

    private JsonObject send(JsonObject req) {
        lessons.put(str(req, "a"), req);
        return answer("", gson.toJsonTree("Registros salvos"));
    }

    private JsonObject exam(JsonObject req) {
        exams.add(req);
        return answer("", null);
    }

    private boolean lessonExists(String id) {
        for (Map.Entry<String, JsonElement> date : data.getAsJsonObject("aulas").entrySet()) {
            for (JsonElement e : date.getValue().getAsJsonArray()) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Copies fields of a data entry under the wire names: pairs of (data key, wire key). */
    private static JsonObject pick(JsonElement src, String... pairs) {
        JsonObject out = new JsonObject();
        for (int k = 0; k < pairs.length; k += 2) {
            out.add(pairs[k + 1], src.getAsJsonObject().get(pairs[k]));
        }
        return out;
    }

    private static JsonObject answer(String erro, JsonElement rs) {
        JsonObject out = new JsonObject();
        out.addProperty("erro", erro);
        out.add("rs", rs);
        return out;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private JsonObject body(HttpExchange ex) throws IOException {
        try (Reader reader = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonObject o = gson.fromJson(reader, JsonObject.class);
            return o == null ? new JsonObject() : o;
        }
    }

    private void reply(HttpExchange ex, JsonObject answer) throws IOException {
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}

// Stand-in for RxHttp 1.x (rxhttp.wrapper.param.RxHttp, the class its annotation processor
// generates; neither is served). Only the members the app calls: a form POST (multipart once a
// file is added) or a JSON POST to Url.baseUrl joined with the path, sent with OkHttp on
// Schedulers.io() and parsed with Gson.
package rxhttp.wrapper.param;

import com.eb.meiye.network.Url;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RxHttp {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Gson GSON = new Gson();

    private final String path;
    private final boolean json;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final List<String> fileKeys = new ArrayList<>();
    private final List<File> files = new ArrayList<>();

    private RxHttp(String path, boolean json) {
        this.path = path;
        this.json = json;
    }

    public static RxHttp postForm(String path) {
        return new RxHttp(path, false);
    }

    public static RxHttp postJson(String path) {
        return new RxHttp(path, true);
    }

    public RxHttp add(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public RxHttp add(Map<String, ?> map) {
        if (map != null) {
            params.putAll(map);
        }
        return this;
    }

    public RxHttp addFile(String key, List<File> list) {
        for (File file : list) {
            fileKeys.add(key);
            files.add(file);
        }
        return this;
    }

    public Observable<String> asString() {
        return asObject(String.class);
    }

    /** The body as it came for String, otherwise parsed by Gson into the class. */
    @SuppressWarnings("unchecked")
    public <T> Observable<T> asObject(Class<T> cls) {
        return Observable.fromCallable(() -> {
            String body = execute();
            return cls == String.class ? (T) body : GSON.fromJson(body, cls);
        }).subscribeOn(Schedulers.io());
    }

    static String url(String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        String base = Url.baseUrl.endsWith("/") ? Url.baseUrl : Url.baseUrl + "/";
        return base + (path.startsWith("/") ? path.substring(1) : path);
    }

    private RequestBody body() {
        if (json) {
            return RequestBody.create(GSON.toJson(params), MediaType.get("application/json; charset=utf-8"));
        }
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() != null) {
                    form.add(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() != null) {
                multipart.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            // Every file part is sent as application/octet-stream in this stub, where RxHttp picks
            // the media type from the file name.
            multipart.addFormDataPart(fileKeys.get(i), file.getName(),
                    RequestBody.create(file, MediaType.parse("application/octet-stream")));
        }
        return multipart.build();
    }

    private String execute() throws IOException {
        Request request = new Request.Builder().url(url(path)).post(body()).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            String text = response.body() == null ? "" : response.body().string();
            // A failed status ends here in a plain IOException carrying the code and the URL,
            // where RxHttp throws its own HttpStatusCodeException.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + request.url());
            }
            return text;
        }
    }
}

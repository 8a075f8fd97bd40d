// Part of the stand-in for the shop's HTTP API server (not to be had): the notices that banners
// open (ProtocolActivity type 1), from the data file by banner id.
package stub.server;

import com.google.gson.JsonObject;

import static stub.server.Router.fail;

public class ScreensRoutes implements Routes {

    @Override
    public void register(Router r) {
        r.open("app/v1/index/notice/info", req -> {
            String id = String.valueOf(req.integer("id", -1));
            JsonObject notices = StubServer.data().getAsJsonObject("notices");
            if (!notices.has(id)) {
                throw fail(404, "公告不存在");
            }
            return notices.getAsJsonObject(id).deepCopy();
        });
    }
}

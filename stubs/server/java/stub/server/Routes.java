// Part of the stand-in for the shop's HTTP API server (not to be had): one area's paths.
package stub.server;

/**
 * One area's paths. A public class in package stub.server whose name ends in "Routes" and that
 * implements this (with a no-argument constructor) is found and registered when the stand-in
 * starts: an area adds its paths by adding one such file.
 */
public interface Routes {

    void register(Router router);
}

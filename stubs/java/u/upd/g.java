// Stand-in for the Umeng update SDK's u.upd.g, written for this app: com.umeng.update.net.i only extends it.
package u.upd;

public class g {
}

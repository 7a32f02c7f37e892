/*
 * Turns the JSON body of a lookup response into the result's address array and resolved flag, and
 * leaves the result untouched for any status other than 200.
 */
package httpdns;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import dnsmodel.DnsAddress;
import dnsmodel.DnsResult;

/** Reads the addresses of a 200 answer ({"Answer":[{"data":ip,"TTL":s}]}) into the result. */
public final class ResponseHandler {
    public static void handle(DnsResult result, int code) {
        if (code != 200) return;
        JSONObject body = JSON.parseObject(result.body);
        // When the body parses to null or has no Answer array, the loop is skipped and the result
        // gets an empty array.
        JSONArray answer = body == null ? null : body.getJSONArray("Answer");
        List<DnsAddress> addresses = new ArrayList<>();
        if (answer != null) {
            for (int i = 0; i < answer.size(); i++) {
                JSONObject a = answer.getJSONObject(i);
                addresses.add(new DnsAddress(a.getString("data"), a.getIntValue("TTL")));
            }
        }
        result.addresses = addresses.toArray(new DnsAddress[0]);
        // A 200 answer with no entries therefore counts as unresolved.
        result.resolved = !addresses.isEmpty();
    }
}

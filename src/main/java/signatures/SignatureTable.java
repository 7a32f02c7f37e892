package signatures;

import java.util.LinkedHashMap;
import java.util.Map;

/** The enhancement info of predefined Java methods, by "class.name(params)ret" signature. */
public class SignatureTable {
    public final Map<String, Object> methods = new LinkedHashMap<>();
}

package app.ads.reward;

import io.adx3.library.bean.NormalAdBean;

import java.util.HashMap;
import java.util.List;

/**
 * Empty subclass; it exists only to carry the HashMap<String, List<NormalAdBean>> type argument.
 */
public class AdListTypeToken extends b.a.a.a.b0.a_2<HashMap<String, List<NormalAdBean>>> {
}

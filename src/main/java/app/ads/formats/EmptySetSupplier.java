/*
 * Returns an empty set from get, after passing it through the provision check.
 */
package app.ads.formats;

import java.util.Collections;
import java.util.Set;

/**
 * Supplies an empty set.
 */
public final class EmptySetSupplier implements InstanceFactory {

  /**
   * The module argument is not stored.
   */
  public EmptySetSupplier(EmptySetModule module) {
  }

  @Override
  public final Object get() {
    Set emptySet = Collections.emptySet();
    ProvisionChecks.checkProvided(emptySet);
    return emptySet;
  }
}

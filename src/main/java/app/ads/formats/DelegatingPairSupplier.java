package app.ads.formats;

/**
 * Supplies a {@link ComponentBinding} built from the shared service and the value of a provider.
 */
public final class DelegatingPairSupplier implements InstanceFactory {
  public final InstanceProvider valueProvider;

  // The first provider is accepted but not used.
  public DelegatingPairSupplier(InstanceProvider otherProvider, InstanceProvider valueProvider) {
    this.valueProvider = valueProvider;
  }

  @Override
  public final Object get() {
    // The shared service is read on every call and checked before the value provider is asked.
    SharedService service = SharedServices.instance;
    ProvisionChecks.checkProvided(service);
    // A value that is not a ProvidedComponent fails here with ClassCastException.
    ProvidedComponent component = (ProvidedComponent) this.valueProvider.get();
    return new ComponentBinding(service, component);
  }
}

/*
 * Describes a key type whose material is held remotely, binding the remote key message to a
 * factory that yields AEAD cipher primitives. Key checks look only at the version, and new key
 * formats go through a separate factory that is given this manager.
 */
package app.ads.formats;

import java.security.GeneralSecurityException;

/**
 * Key manager for AEAD keys whose key material is held remotely.
 */
public final class KmsAeadKeyManager extends TypedKeyManager {

  public KmsAeadKeyManager() {
    super(RemoteAeadKey.class, new KmsAeadPrimitiveFactory(AeadCipher.class));
  }

  @Override
  public final String getTypeUrl() {
    return "type.googleapis.com/google.crypto.tink.KmsAeadKey";
  }

  @Override
  public final KeyMaterialKind keyMaterialType() {
    return KeyMaterialKind.REMOTE;
  }

  @Override
  public final void validateKey(ProtoMessage keyProto) throws GeneralSecurityException {
    RemoteAeadKey key = (RemoteAeadKey) keyProto;
    KeyValidators.validateVersion(key.getVersion(), 0);
  }

  @Override
  public final ProtoMessage parseKey(ProtoBytes byteString) {
    // Parses without any extension lookups.
    return RemoteAeadKey.parseFrom(byteString, ProtoExtensionRegistry.EMPTY);
  }

  @Override
  public final ProtoKeyFactory keyFormatFactory() {
    return new KmsAeadKeyFactory(this, RemoteAeadKeyFormat.class);
  }
}

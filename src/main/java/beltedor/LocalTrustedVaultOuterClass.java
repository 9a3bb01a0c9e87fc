package beltedor;

/**
 * Contains protocol buffers for the contents of the local trusted vault file.
 */
public final class LocalTrustedVaultOuterClass {
  private LocalTrustedVaultOuterClass() {}

  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
  }
  public interface LocalTrustedVaultKeyOrBuilder extends
      // @@protoc_insertion_point(interface_extends:beltedor.LocalTrustedVaultKey)
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * The key material, the actual shared secret.
     * </pre>
     *
     * <code>optional bytes key_material = 1;</code>
     * @return Whether the keyMaterial field is set.
     */
    boolean hasKeyMaterial();
    /**
     * <pre>
     * The key material, the actual shared secret.
     * </pre>
     *
     * <code>optional bytes key_material = 1;</code>
     * @return The keyMaterial.
     */
    com.google.protobuf.ByteString getKeyMaterial();
  }
  /**
   * Protobuf type {@code beltedor.LocalTrustedVaultKey}
   */
  public static final class LocalTrustedVaultKey extends
      com.google.protobuf.GeneratedMessageLite<
          LocalTrustedVaultKey, LocalTrustedVaultKey.Builder> implements
      // @@protoc_insertion_point(message_implements:beltedor.LocalTrustedVaultKey)
      LocalTrustedVaultKeyOrBuilder {
    private LocalTrustedVaultKey() {
      keyMaterial_ = com.google.protobuf.ByteString.EMPTY;
    }
    private int bitField0_;
    public static final int KEY_MATERIAL_FIELD_NUMBER = 1;
    private com.google.protobuf.ByteString keyMaterial_;
    /**
     * <pre>
     * The key material, the actual shared secret.
     * </pre>
     *
     * <code>optional bytes key_material = 1;</code>
     * @return Whether the keyMaterial field is set.
     */
    @java.lang.Override
    public boolean hasKeyMaterial() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <pre>
     * The key material, the actual shared secret.
     * </pre>
     *
     * <code>optional bytes key_material = 1;</code>
     * @return The keyMaterial.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getKeyMaterial() {
      return keyMaterial_;
    }
    /**
     * <pre>
     * The key material, the actual shared secret.
     * </pre>
     *
     * <code>optional bytes key_material = 1;</code>
     * @param value The keyMaterial to set.
     */
    private void setKeyMaterial(com.google.protobuf.ByteString value) {
      value.getClass();
      bitField0_ |= 0x00000001;
      keyMaterial_ = value;
    }
    /**
     * <pre>
     * The key material, the actual shared secret.
     * </pre>
     *
     * <code>optional bytes key_material = 1;</code>
     */
    private void clearKeyMaterial() {
      bitField0_ = (bitField0_ & ~0x00000001);
      keyMaterial_ = getDefaultInstance().getKeyMaterial();
    }

    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultKey parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultKey parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultKey parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultKey parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultKey parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultKey parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultKey parseFrom(java.io.InputStream input)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultKey parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultKey parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultKey parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultKey parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultKey parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultKey prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code beltedor.LocalTrustedVaultKey}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
            beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultKey, Builder> implements
        // @@protoc_insertion_point(builder_implements:beltedor.LocalTrustedVaultKey)
        beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultKeyOrBuilder {
      // Construct using beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultKey.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * The key material, the actual shared secret.
       * </pre>
       *
       * <code>optional bytes key_material = 1;</code>
       * @return Whether the keyMaterial field is set.
       */
      @java.lang.Override
      public boolean hasKeyMaterial() {
        return instance.hasKeyMaterial();
      }
      /**
       * <pre>
       * The key material, the actual shared secret.
       * </pre>
       *
       * <code>optional bytes key_material = 1;</code>
       * @return The keyMaterial.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString getKeyMaterial() {
        return instance.getKeyMaterial();
      }
      /**
       * <pre>
       * The key material, the actual shared secret.
       * </pre>
       *
       * <code>optional bytes key_material = 1;</code>
       * @param value The keyMaterial to set.
       * @return This builder for chaining.
       */
      public Builder setKeyMaterial(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setKeyMaterial(value);
        return this;
      }
      /**
       * <pre>
       * The key material, the actual shared secret.
       * </pre>
       *
       * <code>optional bytes key_material = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearKeyMaterial() {
        copyOnWrite();
        instance.clearKeyMaterial();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:beltedor.LocalTrustedVaultKey)
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultKey();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "keyMaterial_",
          };
          java.lang.String info =
              "\u0001\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u100a\u0000";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultKey> parser = PARSER;
          if (parser == null) {
            synchronized (beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultKey.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultKey>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:beltedor.LocalTrustedVaultKey)
    private static final beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultKey DEFAULT_INSTANCE;
    static {
      LocalTrustedVaultKey defaultInstance = new LocalTrustedVaultKey();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        LocalTrustedVaultKey.class, defaultInstance);
    }

    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultKey getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<LocalTrustedVaultKey> PARSER;

    public static com.google.protobuf.Parser<LocalTrustedVaultKey> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface LocalDeviceRegistrationInfoOrBuilder extends
      // @@protoc_insertion_point(interface_extends:beltedor.LocalDeviceRegistrationInfo)
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * Serialized private key material of the device.
     * </pre>
     *
     * <code>optional bytes private_key_material = 1;</code>
     * @return Whether the privateKeyMaterial field is set.
     */
    boolean hasPrivateKeyMaterial();
    /**
     * <pre>
     * Serialized private key material of the device.
     * </pre>
     *
     * <code>optional bytes private_key_material = 1;</code>
     * @return The privateKeyMaterial.
     */
    com.google.protobuf.ByteString getPrivateKeyMaterial();

    /**
     * <code>optional bool device_registered = 2;</code>
     * @return Whether the deviceRegistered field is set.
     */
    boolean hasDeviceRegistered();
    /**
     * <code>optional bool device_registered = 2;</code>
     * @return The deviceRegistered.
     */
    boolean getDeviceRegistered();

    /**
     * <code>optional int32 device_registered_version = 3;</code>
     * @return Whether the deviceRegisteredVersion field is set.
     */
    boolean hasDeviceRegisteredVersion();
    /**
     * <code>optional int32 device_registered_version = 3;</code>
     * @return The deviceRegisteredVersion.
     */
    int getDeviceRegisteredVersion();

    /**
     * <pre>
     * Keeps track of if the last device registration returned that the trusted
     * vault on the server has newer keys than those in LocalTrustedVault.
     * </pre>
     *
     * <code>optional bool last_registration_returned_local_data_obsolete = 4 [default = false];</code>
     * @return Whether the lastRegistrationReturnedLocalDataObsolete field is set.
     */
    boolean hasLastRegistrationReturnedLocalDataObsolete();
    /**
     * <pre>
     * Keeps track of if the last device registration returned that the trusted
     * vault on the server has newer keys than those in LocalTrustedVault.
     * </pre>
     *
     * <code>optional bool last_registration_returned_local_data_obsolete = 4 [default = false];</code>
     * @return The lastRegistrationReturnedLocalDataObsolete.
     */
    boolean getLastRegistrationReturnedLocalDataObsolete();
  }
  /**
   * <pre>
   * Encapsulates local device registration info.
   * </pre>
   *
   * Protobuf type {@code beltedor.LocalDeviceRegistrationInfo}
   */
  public static final class LocalDeviceRegistrationInfo extends
      com.google.protobuf.GeneratedMessageLite<
          LocalDeviceRegistrationInfo, LocalDeviceRegistrationInfo.Builder> implements
      // @@protoc_insertion_point(message_implements:beltedor.LocalDeviceRegistrationInfo)
      LocalDeviceRegistrationInfoOrBuilder {
    private LocalDeviceRegistrationInfo() {
      privateKeyMaterial_ = com.google.protobuf.ByteString.EMPTY;
    }
    private int bitField0_;
    public static final int PRIVATE_KEY_MATERIAL_FIELD_NUMBER = 1;
    private com.google.protobuf.ByteString privateKeyMaterial_;
    /**
     * <pre>
     * Serialized private key material of the device.
     * </pre>
     *
     * <code>optional bytes private_key_material = 1;</code>
     * @return Whether the privateKeyMaterial field is set.
     */
    @java.lang.Override
    public boolean hasPrivateKeyMaterial() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <pre>
     * Serialized private key material of the device.
     * </pre>
     *
     * <code>optional bytes private_key_material = 1;</code>
     * @return The privateKeyMaterial.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getPrivateKeyMaterial() {
      return privateKeyMaterial_;
    }
    /**
     * <pre>
     * Serialized private key material of the device.
     * </pre>
     *
     * <code>optional bytes private_key_material = 1;</code>
     * @param value The privateKeyMaterial to set.
     */
    private void setPrivateKeyMaterial(com.google.protobuf.ByteString value) {
      value.getClass();
      bitField0_ |= 0x00000001;
      privateKeyMaterial_ = value;
    }
    /**
     * <pre>
     * Serialized private key material of the device.
     * </pre>
     *
     * <code>optional bytes private_key_material = 1;</code>
     */
    private void clearPrivateKeyMaterial() {
      bitField0_ = (bitField0_ & ~0x00000001);
      privateKeyMaterial_ = getDefaultInstance().getPrivateKeyMaterial();
    }

    public static final int DEVICE_REGISTERED_FIELD_NUMBER = 2;
    private boolean deviceRegistered_;
    /**
     * <code>optional bool device_registered = 2;</code>
     * @return Whether the deviceRegistered field is set.
     */
    @java.lang.Override
    public boolean hasDeviceRegistered() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional bool device_registered = 2;</code>
     * @return The deviceRegistered.
     */
    @java.lang.Override
    public boolean getDeviceRegistered() {
      return deviceRegistered_;
    }
    /**
     * <code>optional bool device_registered = 2;</code>
     * @param value The deviceRegistered to set.
     */
    private void setDeviceRegistered(boolean value) {
      bitField0_ |= 0x00000002;
      deviceRegistered_ = value;
    }
    /**
     * <code>optional bool device_registered = 2;</code>
     */
    private void clearDeviceRegistered() {
      bitField0_ = (bitField0_ & ~0x00000002);
      deviceRegistered_ = false;
    }

    public static final int DEVICE_REGISTERED_VERSION_FIELD_NUMBER = 3;
    private int deviceRegisteredVersion_;
    /**
     * <code>optional int32 device_registered_version = 3;</code>
     * @return Whether the deviceRegisteredVersion field is set.
     */
    @java.lang.Override
    public boolean hasDeviceRegisteredVersion() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>optional int32 device_registered_version = 3;</code>
     * @return The deviceRegisteredVersion.
     */
    @java.lang.Override
    public int getDeviceRegisteredVersion() {
      return deviceRegisteredVersion_;
    }
    /**
     * <code>optional int32 device_registered_version = 3;</code>
     * @param value The deviceRegisteredVersion to set.
     */
    private void setDeviceRegisteredVersion(int value) {
      bitField0_ |= 0x00000004;
      deviceRegisteredVersion_ = value;
    }
    /**
     * <code>optional int32 device_registered_version = 3;</code>
     */
    private void clearDeviceRegisteredVersion() {
      bitField0_ = (bitField0_ & ~0x00000004);
      deviceRegisteredVersion_ = 0;
    }

    public static final int LAST_REGISTRATION_RETURNED_LOCAL_DATA_OBSOLETE_FIELD_NUMBER = 4;
    private boolean lastRegistrationReturnedLocalDataObsolete_;
    /**
     * <pre>
     * Keeps track of if the last device registration returned that the trusted
     * vault on the server has newer keys than those in LocalTrustedVault.
     * </pre>
     *
     * <code>optional bool last_registration_returned_local_data_obsolete = 4 [default = false];</code>
     * @return Whether the lastRegistrationReturnedLocalDataObsolete field is set.
     */
    @java.lang.Override
    public boolean hasLastRegistrationReturnedLocalDataObsolete() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <pre>
     * Keeps track of if the last device registration returned that the trusted
     * vault on the server has newer keys than those in LocalTrustedVault.
     * </pre>
     *
     * <code>optional bool last_registration_returned_local_data_obsolete = 4 [default = false];</code>
     * @return The lastRegistrationReturnedLocalDataObsolete.
     */
    @java.lang.Override
    public boolean getLastRegistrationReturnedLocalDataObsolete() {
      return lastRegistrationReturnedLocalDataObsolete_;
    }
    /**
     * <pre>
     * Keeps track of if the last device registration returned that the trusted
     * vault on the server has newer keys than those in LocalTrustedVault.
     * </pre>
     *
     * <code>optional bool last_registration_returned_local_data_obsolete = 4 [default = false];</code>
     * @param value The lastRegistrationReturnedLocalDataObsolete to set.
     */
    private void setLastRegistrationReturnedLocalDataObsolete(boolean value) {
      bitField0_ |= 0x00000008;
      lastRegistrationReturnedLocalDataObsolete_ = value;
    }
    /**
     * <pre>
     * Keeps track of if the last device registration returned that the trusted
     * vault on the server has newer keys than those in LocalTrustedVault.
     * </pre>
     *
     * <code>optional bool last_registration_returned_local_data_obsolete = 4 [default = false];</code>
     */
    private void clearLastRegistrationReturnedLocalDataObsolete() {
      bitField0_ = (bitField0_ & ~0x00000008);
      lastRegistrationReturnedLocalDataObsolete_ = false;
    }

    public static beltedor.LocalTrustedVaultOuterClass.LocalDeviceRegistrationInfo parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalDeviceRegistrationInfo parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalDeviceRegistrationInfo parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalDeviceRegistrationInfo parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalDeviceRegistrationInfo parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalDeviceRegistrationInfo parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalDeviceRegistrationInfo parseFrom(java.io.InputStream input)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalDeviceRegistrationInfo parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalDeviceRegistrationInfo parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalDeviceRegistrationInfo parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalDeviceRegistrationInfo parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalDeviceRegistrationInfo parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(beltedor.LocalTrustedVaultOuterClass.LocalDeviceRegistrationInfo prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * <pre>
     * Encapsulates local device registration info.
     * </pre>
     *
     * Protobuf type {@code beltedor.LocalDeviceRegistrationInfo}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
            beltedor.LocalTrustedVaultOuterClass.LocalDeviceRegistrationInfo, Builder> implements
        // @@protoc_insertion_point(builder_implements:beltedor.LocalDeviceRegistrationInfo)
        beltedor.LocalTrustedVaultOuterClass.LocalDeviceRegistrationInfoOrBuilder {
      // Construct using beltedor.LocalTrustedVaultOuterClass.LocalDeviceRegistrationInfo.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * Serialized private key material of the device.
       * </pre>
       *
       * <code>optional bytes private_key_material = 1;</code>
       * @return Whether the privateKeyMaterial field is set.
       */
      @java.lang.Override
      public boolean hasPrivateKeyMaterial() {
        return instance.hasPrivateKeyMaterial();
      }
      /**
       * <pre>
       * Serialized private key material of the device.
       * </pre>
       *
       * <code>optional bytes private_key_material = 1;</code>
       * @return The privateKeyMaterial.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString getPrivateKeyMaterial() {
        return instance.getPrivateKeyMaterial();
      }
      /**
       * <pre>
       * Serialized private key material of the device.
       * </pre>
       *
       * <code>optional bytes private_key_material = 1;</code>
       * @param value The privateKeyMaterial to set.
       * @return This builder for chaining.
       */
      public Builder setPrivateKeyMaterial(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setPrivateKeyMaterial(value);
        return this;
      }
      /**
       * <pre>
       * Serialized private key material of the device.
       * </pre>
       *
       * <code>optional bytes private_key_material = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearPrivateKeyMaterial() {
        copyOnWrite();
        instance.clearPrivateKeyMaterial();
        return this;
      }

      /**
       * <code>optional bool device_registered = 2;</code>
       * @return Whether the deviceRegistered field is set.
       */
      @java.lang.Override
      public boolean hasDeviceRegistered() {
        return instance.hasDeviceRegistered();
      }
      /**
       * <code>optional bool device_registered = 2;</code>
       * @return The deviceRegistered.
       */
      @java.lang.Override
      public boolean getDeviceRegistered() {
        return instance.getDeviceRegistered();
      }
      /**
       * <code>optional bool device_registered = 2;</code>
       * @param value The deviceRegistered to set.
       * @return This builder for chaining.
       */
      public Builder setDeviceRegistered(boolean value) {
        copyOnWrite();
        instance.setDeviceRegistered(value);
        return this;
      }
      /**
       * <code>optional bool device_registered = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearDeviceRegistered() {
        copyOnWrite();
        instance.clearDeviceRegistered();
        return this;
      }

      /**
       * <code>optional int32 device_registered_version = 3;</code>
       * @return Whether the deviceRegisteredVersion field is set.
       */
      @java.lang.Override
      public boolean hasDeviceRegisteredVersion() {
        return instance.hasDeviceRegisteredVersion();
      }
      /**
       * <code>optional int32 device_registered_version = 3;</code>
       * @return The deviceRegisteredVersion.
       */
      @java.lang.Override
      public int getDeviceRegisteredVersion() {
        return instance.getDeviceRegisteredVersion();
      }
      /**
       * <code>optional int32 device_registered_version = 3;</code>
       * @param value The deviceRegisteredVersion to set.
       * @return This builder for chaining.
       */
      public Builder setDeviceRegisteredVersion(int value) {
        copyOnWrite();
        instance.setDeviceRegisteredVersion(value);
        return this;
      }
      /**
       * <code>optional int32 device_registered_version = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearDeviceRegisteredVersion() {
        copyOnWrite();
        instance.clearDeviceRegisteredVersion();
        return this;
      }

      /**
       * <pre>
       * Keeps track of if the last device registration returned that the trusted
       * vault on the server has newer keys than those in LocalTrustedVault.
       * </pre>
       *
       * <code>optional bool last_registration_returned_local_data_obsolete = 4 [default = false];</code>
       * @return Whether the lastRegistrationReturnedLocalDataObsolete field is set.
       */
      @java.lang.Override
      public boolean hasLastRegistrationReturnedLocalDataObsolete() {
        return instance.hasLastRegistrationReturnedLocalDataObsolete();
      }
      /**
       * <pre>
       * Keeps track of if the last device registration returned that the trusted
       * vault on the server has newer keys than those in LocalTrustedVault.
       * </pre>
       *
       * <code>optional bool last_registration_returned_local_data_obsolete = 4 [default = false];</code>
       * @return The lastRegistrationReturnedLocalDataObsolete.
       */
      @java.lang.Override
      public boolean getLastRegistrationReturnedLocalDataObsolete() {
        return instance.getLastRegistrationReturnedLocalDataObsolete();
      }
      /**
       * <pre>
       * Keeps track of if the last device registration returned that the trusted
       * vault on the server has newer keys than those in LocalTrustedVault.
       * </pre>
       *
       * <code>optional bool last_registration_returned_local_data_obsolete = 4 [default = false];</code>
       * @param value The lastRegistrationReturnedLocalDataObsolete to set.
       * @return This builder for chaining.
       */
      public Builder setLastRegistrationReturnedLocalDataObsolete(boolean value) {
        copyOnWrite();
        instance.setLastRegistrationReturnedLocalDataObsolete(value);
        return this;
      }
      /**
       * <pre>
       * Keeps track of if the last device registration returned that the trusted
       * vault on the server has newer keys than those in LocalTrustedVault.
       * </pre>
       *
       * <code>optional bool last_registration_returned_local_data_obsolete = 4 [default = false];</code>
       * @return This builder for chaining.
       */
      public Builder clearLastRegistrationReturnedLocalDataObsolete() {
        copyOnWrite();
        instance.clearLastRegistrationReturnedLocalDataObsolete();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:beltedor.LocalDeviceRegistrationInfo)
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new beltedor.LocalTrustedVaultOuterClass.LocalDeviceRegistrationInfo();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "privateKeyMaterial_",
            "deviceRegistered_",
            "deviceRegisteredVersion_",
            "lastRegistrationReturnedLocalDataObsolete_",
          };
          java.lang.String info =
              "\u0001\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u100a\u0000\u0002" +
              "\u1007\u0001\u0003\u1004\u0002\u0004\u1007\u0003";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<beltedor.LocalTrustedVaultOuterClass.LocalDeviceRegistrationInfo> parser = PARSER;
          if (parser == null) {
            synchronized (beltedor.LocalTrustedVaultOuterClass.LocalDeviceRegistrationInfo.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<beltedor.LocalTrustedVaultOuterClass.LocalDeviceRegistrationInfo>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:beltedor.LocalDeviceRegistrationInfo)
    private static final beltedor.LocalTrustedVaultOuterClass.LocalDeviceRegistrationInfo DEFAULT_INSTANCE;
    static {
      LocalDeviceRegistrationInfo defaultInstance = new LocalDeviceRegistrationInfo();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        LocalDeviceRegistrationInfo.class, defaultInstance);
    }

    public static beltedor.LocalTrustedVaultOuterClass.LocalDeviceRegistrationInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<LocalDeviceRegistrationInfo> PARSER;

    public static com.google.protobuf.Parser<LocalDeviceRegistrationInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Protobuf enum {@code beltedor.DegradedRecoverabilityValue}
   */
  public enum DegradedRecoverabilityValue
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>kUnknown = 0;</code>
     */
    kUnknown(0),
    /**
     * <code>kNotDegraded = 1;</code>
     */
    kNotDegraded(1),
    /**
     * <code>kDegraded = 2;</code>
     */
    kDegraded(2),
    ;

    /**
     * <code>kUnknown = 0;</code>
     */
    public static final int kUnknown_VALUE = 0;
    /**
     * <code>kNotDegraded = 1;</code>
     */
    public static final int kNotDegraded_VALUE = 1;
    /**
     * <code>kDegraded = 2;</code>
     */
    public static final int kDegraded_VALUE = 2;


    @java.lang.Override
    public final int getNumber() {
      return value;
    }

    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static DegradedRecoverabilityValue valueOf(int value) {
      return forNumber(value);
    }

    public static DegradedRecoverabilityValue forNumber(int value) {
      switch (value) {
        case 0: return kUnknown;
        case 1: return kNotDegraded;
        case 2: return kDegraded;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<DegradedRecoverabilityValue>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        DegradedRecoverabilityValue> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<DegradedRecoverabilityValue>() {
            @java.lang.Override
            public DegradedRecoverabilityValue findValueByNumber(int number) {
              return DegradedRecoverabilityValue.forNumber(number);
            }
          };

    public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
      return DegradedRecoverabilityValueVerifier.INSTANCE;
    }

    private static final class DegradedRecoverabilityValueVerifier implements
         com.google.protobuf.Internal.EnumVerifier {
      static final com.google.protobuf.Internal.EnumVerifier           INSTANCE = new DegradedRecoverabilityValueVerifier();
      @java.lang.Override
      public boolean isInRange(int number) {
        return DegradedRecoverabilityValue.forNumber(number) != null;
      }
    };

    private final int value;

    private DegradedRecoverabilityValue(int value) {
      this.value = value;
    }

    // @@protoc_insertion_point(enum_scope:beltedor.DegradedRecoverabilityValue)
  }

  public interface LocalTrustedVaultDegradedRecoverabilityStateOrBuilder extends
      // @@protoc_insertion_point(interface_extends:beltedor.LocalTrustedVaultDegradedRecoverabilityState)
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * Time in milliseconds since the unix epoch since the
     * degraded_recoverability_value was last refreshed.
     * </pre>
     *
     * <code>optional int64 last_refresh_time_millis_since_unix_epoch = 2;</code>
     * @return Whether the lastRefreshTimeMillisSinceUnixEpoch field is set.
     */
    boolean hasLastRefreshTimeMillisSinceUnixEpoch();
    /**
     * <pre>
     * Time in milliseconds since the unix epoch since the
     * degraded_recoverability_value was last refreshed.
     * </pre>
     *
     * <code>optional int64 last_refresh_time_millis_since_unix_epoch = 2;</code>
     * @return The lastRefreshTimeMillisSinceUnixEpoch.
     */
    long getLastRefreshTimeMillisSinceUnixEpoch();

    /**
     * <code>optional .beltedor.DegradedRecoverabilityValue degraded_recoverability_value = 3;</code>
     * @return Whether the degradedRecoverabilityValue field is set.
     */
    boolean hasDegradedRecoverabilityValue();
    /**
     * <code>optional .beltedor.DegradedRecoverabilityValue degraded_recoverability_value = 3;</code>
     * @return The degradedRecoverabilityValue.
     */
    beltedor.LocalTrustedVaultOuterClass.DegradedRecoverabilityValue getDegradedRecoverabilityValue();
  }
  /**
   * <pre>
   * Stores the DegradedRecoverabilityValue received when the trusted vault keys
   * were returned along with the time they equate to.
   * </pre>
   *
   * Protobuf type {@code beltedor.LocalTrustedVaultDegradedRecoverabilityState}
   */
  public static final class LocalTrustedVaultDegradedRecoverabilityState extends
      com.google.protobuf.GeneratedMessageLite<
          LocalTrustedVaultDegradedRecoverabilityState, LocalTrustedVaultDegradedRecoverabilityState.Builder> implements
      // @@protoc_insertion_point(message_implements:beltedor.LocalTrustedVaultDegradedRecoverabilityState)
      LocalTrustedVaultDegradedRecoverabilityStateOrBuilder {
    private LocalTrustedVaultDegradedRecoverabilityState() {
    }
    private int bitField0_;
    public static final int LAST_REFRESH_TIME_MILLIS_SINCE_UNIX_EPOCH_FIELD_NUMBER = 2;
    private long lastRefreshTimeMillisSinceUnixEpoch_;
    /**
     * <pre>
     * Time in milliseconds since the unix epoch since the
     * degraded_recoverability_value was last refreshed.
     * </pre>
     *
     * <code>optional int64 last_refresh_time_millis_since_unix_epoch = 2;</code>
     * @return Whether the lastRefreshTimeMillisSinceUnixEpoch field is set.
     */
    @java.lang.Override
    public boolean hasLastRefreshTimeMillisSinceUnixEpoch() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <pre>
     * Time in milliseconds since the unix epoch since the
     * degraded_recoverability_value was last refreshed.
     * </pre>
     *
     * <code>optional int64 last_refresh_time_millis_since_unix_epoch = 2;</code>
     * @return The lastRefreshTimeMillisSinceUnixEpoch.
     */
    @java.lang.Override
    public long getLastRefreshTimeMillisSinceUnixEpoch() {
      return lastRefreshTimeMillisSinceUnixEpoch_;
    }
    /**
     * <pre>
     * Time in milliseconds since the unix epoch since the
     * degraded_recoverability_value was last refreshed.
     * </pre>
     *
     * <code>optional int64 last_refresh_time_millis_since_unix_epoch = 2;</code>
     * @param value The lastRefreshTimeMillisSinceUnixEpoch to set.
     */
    private void setLastRefreshTimeMillisSinceUnixEpoch(long value) {
      bitField0_ |= 0x00000001;
      lastRefreshTimeMillisSinceUnixEpoch_ = value;
    }
    /**
     * <pre>
     * Time in milliseconds since the unix epoch since the
     * degraded_recoverability_value was last refreshed.
     * </pre>
     *
     * <code>optional int64 last_refresh_time_millis_since_unix_epoch = 2;</code>
     */
    private void clearLastRefreshTimeMillisSinceUnixEpoch() {
      bitField0_ = (bitField0_ & ~0x00000001);
      lastRefreshTimeMillisSinceUnixEpoch_ = 0L;
    }

    public static final int DEGRADED_RECOVERABILITY_VALUE_FIELD_NUMBER = 3;
    private int degradedRecoverabilityValue_;
    /**
     * <code>optional .beltedor.DegradedRecoverabilityValue degraded_recoverability_value = 3;</code>
     * @return Whether the degradedRecoverabilityValue field is set.
     */
    @java.lang.Override
    public boolean hasDegradedRecoverabilityValue() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional .beltedor.DegradedRecoverabilityValue degraded_recoverability_value = 3;</code>
     * @return The degradedRecoverabilityValue.
     */
    @java.lang.Override
    public beltedor.LocalTrustedVaultOuterClass.DegradedRecoverabilityValue getDegradedRecoverabilityValue() {
      beltedor.LocalTrustedVaultOuterClass.DegradedRecoverabilityValue result = beltedor.LocalTrustedVaultOuterClass.DegradedRecoverabilityValue.forNumber(degradedRecoverabilityValue_);
      return result == null ? beltedor.LocalTrustedVaultOuterClass.DegradedRecoverabilityValue.kUnknown : result;
    }
    /**
     * <code>optional .beltedor.DegradedRecoverabilityValue degraded_recoverability_value = 3;</code>
     * @param value The degradedRecoverabilityValue to set.
     */
    private void setDegradedRecoverabilityValue(beltedor.LocalTrustedVaultOuterClass.DegradedRecoverabilityValue value) {
      degradedRecoverabilityValue_ = value.getNumber();
      bitField0_ |= 0x00000002;
    }
    /**
     * <code>optional .beltedor.DegradedRecoverabilityValue degraded_recoverability_value = 3;</code>
     */
    private void clearDegradedRecoverabilityValue() {
      bitField0_ = (bitField0_ & ~0x00000002);
      degradedRecoverabilityValue_ = 0;
    }

    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultDegradedRecoverabilityState parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultDegradedRecoverabilityState parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultDegradedRecoverabilityState parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultDegradedRecoverabilityState parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultDegradedRecoverabilityState parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultDegradedRecoverabilityState parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultDegradedRecoverabilityState parseFrom(java.io.InputStream input)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultDegradedRecoverabilityState parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultDegradedRecoverabilityState parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultDegradedRecoverabilityState parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultDegradedRecoverabilityState parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultDegradedRecoverabilityState parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultDegradedRecoverabilityState prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * <pre>
     * Stores the DegradedRecoverabilityValue received when the trusted vault keys
     * were returned along with the time they equate to.
     * </pre>
     *
     * Protobuf type {@code beltedor.LocalTrustedVaultDegradedRecoverabilityState}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
            beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultDegradedRecoverabilityState, Builder> implements
        // @@protoc_insertion_point(builder_implements:beltedor.LocalTrustedVaultDegradedRecoverabilityState)
        beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultDegradedRecoverabilityStateOrBuilder {
      // Construct using beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultDegradedRecoverabilityState.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * Time in milliseconds since the unix epoch since the
       * degraded_recoverability_value was last refreshed.
       * </pre>
       *
       * <code>optional int64 last_refresh_time_millis_since_unix_epoch = 2;</code>
       * @return Whether the lastRefreshTimeMillisSinceUnixEpoch field is set.
       */
      @java.lang.Override
      public boolean hasLastRefreshTimeMillisSinceUnixEpoch() {
        return instance.hasLastRefreshTimeMillisSinceUnixEpoch();
      }
      /**
       * <pre>
       * Time in milliseconds since the unix epoch since the
       * degraded_recoverability_value was last refreshed.
       * </pre>
       *
       * <code>optional int64 last_refresh_time_millis_since_unix_epoch = 2;</code>
       * @return The lastRefreshTimeMillisSinceUnixEpoch.
       */
      @java.lang.Override
      public long getLastRefreshTimeMillisSinceUnixEpoch() {
        return instance.getLastRefreshTimeMillisSinceUnixEpoch();
      }
      /**
       * <pre>
       * Time in milliseconds since the unix epoch since the
       * degraded_recoverability_value was last refreshed.
       * </pre>
       *
       * <code>optional int64 last_refresh_time_millis_since_unix_epoch = 2;</code>
       * @param value The lastRefreshTimeMillisSinceUnixEpoch to set.
       * @return This builder for chaining.
       */
      public Builder setLastRefreshTimeMillisSinceUnixEpoch(long value) {
        copyOnWrite();
        instance.setLastRefreshTimeMillisSinceUnixEpoch(value);
        return this;
      }
      /**
       * <pre>
       * Time in milliseconds since the unix epoch since the
       * degraded_recoverability_value was last refreshed.
       * </pre>
       *
       * <code>optional int64 last_refresh_time_millis_since_unix_epoch = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearLastRefreshTimeMillisSinceUnixEpoch() {
        copyOnWrite();
        instance.clearLastRefreshTimeMillisSinceUnixEpoch();
        return this;
      }

      /**
       * <code>optional .beltedor.DegradedRecoverabilityValue degraded_recoverability_value = 3;</code>
       * @return Whether the degradedRecoverabilityValue field is set.
       */
      @java.lang.Override
      public boolean hasDegradedRecoverabilityValue() {
        return instance.hasDegradedRecoverabilityValue();
      }
      /**
       * <code>optional .beltedor.DegradedRecoverabilityValue degraded_recoverability_value = 3;</code>
       * @return The degradedRecoverabilityValue.
       */
      @java.lang.Override
      public beltedor.LocalTrustedVaultOuterClass.DegradedRecoverabilityValue getDegradedRecoverabilityValue() {
        return instance.getDegradedRecoverabilityValue();
      }
      /**
       * <code>optional .beltedor.DegradedRecoverabilityValue degraded_recoverability_value = 3;</code>
       * @param value The degradedRecoverabilityValue to set.
       * @return This builder for chaining.
       */
      public Builder setDegradedRecoverabilityValue(beltedor.LocalTrustedVaultOuterClass.DegradedRecoverabilityValue value) {
        copyOnWrite();
        instance.setDegradedRecoverabilityValue(value);
        return this;
      }
      /**
       * <code>optional .beltedor.DegradedRecoverabilityValue degraded_recoverability_value = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearDegradedRecoverabilityValue() {
        copyOnWrite();
        instance.clearDegradedRecoverabilityValue();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:beltedor.LocalTrustedVaultDegradedRecoverabilityState)
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultDegradedRecoverabilityState();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "lastRefreshTimeMillisSinceUnixEpoch_",
            "degradedRecoverabilityValue_",
            beltedor.LocalTrustedVaultOuterClass.DegradedRecoverabilityValue.internalGetVerifier(),
          };
          java.lang.String info =
              "\u0001\u0002\u0000\u0001\u0002\u0003\u0002\u0000\u0000\u0000\u0002\u1002\u0000\u0003" +
              "\u100c\u0001";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultDegradedRecoverabilityState> parser = PARSER;
          if (parser == null) {
            synchronized (beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultDegradedRecoverabilityState.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultDegradedRecoverabilityState>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:beltedor.LocalTrustedVaultDegradedRecoverabilityState)
    private static final beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultDegradedRecoverabilityState DEFAULT_INSTANCE;
    static {
      LocalTrustedVaultDegradedRecoverabilityState defaultInstance = new LocalTrustedVaultDegradedRecoverabilityState();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        LocalTrustedVaultDegradedRecoverabilityState.class, defaultInstance);
    }

    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultDegradedRecoverabilityState getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<LocalTrustedVaultDegradedRecoverabilityState> PARSER;

    public static com.google.protobuf.Parser<LocalTrustedVaultDegradedRecoverabilityState> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface LocalTrustedVaultPerUserOrBuilder extends
      // @@protoc_insertion_point(interface_extends:beltedor.LocalTrustedVaultPerUser)
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * Binary blob that identifies the user.
     * </pre>
     *
     * <code>optional bytes gaia_id = 1;</code>
     * @return Whether the gaiaId field is set.
     */
    boolean hasGaiaId();
    /**
     * <pre>
     * Binary blob that identifies the user.
     * </pre>
     *
     * <code>optional bytes gaia_id = 1;</code>
     * @return The gaiaId.
     */
    com.google.protobuf.ByteString getGaiaId();

    /**
     * <pre>
     * Keys are ordered according to vault key versions in a monotonically
     * increasing way.
     * </pre>
     *
     * <code>repeated .beltedor.LocalTrustedVaultKey vault_key = 2;</code>
     */
    java.util.List<beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultKey> 
        getVaultKeyList();
    /**
     * <pre>
     * Keys are ordered according to vault key versions in a monotonically
     * increasing way.
     * </pre>
     *
     * <code>repeated .beltedor.LocalTrustedVaultKey vault_key = 2;</code>
     */
    beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultKey getVaultKey(int index);
    /**
     * <pre>
     * Keys are ordered according to vault key versions in a monotonically
     * increasing way.
     * </pre>
     *
     * <code>repeated .beltedor.LocalTrustedVaultKey vault_key = 2;</code>
     */
    int getVaultKeyCount();

    /**
     * <code>optional int32 last_vault_key_version = 3;</code>
     * @return Whether the lastVaultKeyVersion field is set.
     */
    boolean hasLastVaultKeyVersion();
    /**
     * <code>optional int32 last_vault_key_version = 3;</code>
     * @return The lastVaultKeyVersion.
     */
    int getLastVaultKeyVersion();

    /**
     * <code>optional bool keys_marked_as_stale_by_consumer = 4 [default = false];</code>
     * @return Whether the keysMarkedAsStaleByConsumer field is set.
     */
    boolean hasKeysMarkedAsStaleByConsumer();
    /**
     * <code>optional bool keys_marked_as_stale_by_consumer = 4 [default = false];</code>
     * @return The keysMarkedAsStaleByConsumer.
     */
    boolean getKeysMarkedAsStaleByConsumer();

    /**
     * <code>optional .beltedor.LocalDeviceRegistrationInfo local_device_registration_info = 5;</code>
     * @return Whether the localDeviceRegistrationInfo field is set.
     */
    boolean hasLocalDeviceRegistrationInfo();
    /**
     * <code>optional .beltedor.LocalDeviceRegistrationInfo local_device_registration_info = 5;</code>
     * @return The localDeviceRegistrationInfo.
     */
    beltedor.LocalTrustedVaultOuterClass.LocalDeviceRegistrationInfo getLocalDeviceRegistrationInfo();

    /**
     * <pre>
     * Time in milliseconds since the unix epoch of the last time a request
     * related to fetching keys or device registration has failed.
     * </pre>
     *
     * <code>optional int64 last_failed_request_millis_since_unix_epoch = 6;</code>
     * @return Whether the lastFailedRequestMillisSinceUnixEpoch field is set.
     */
    boolean hasLastFailedRequestMillisSinceUnixEpoch();
    /**
     * <pre>
     * Time in milliseconds since the unix epoch of the last time a request
     * related to fetching keys or device registration has failed.
     * </pre>
     *
     * <code>optional int64 last_failed_request_millis_since_unix_epoch = 6;</code>
     * @return The lastFailedRequestMillisSinceUnixEpoch.
     */
    long getLastFailedRequestMillisSinceUnixEpoch();

    /**
     * <pre>
     * Keeps track if LocalTrustedVault should delete its state if
     * IsPrimaryAccount is false.
     * </pre>
     *
     * <code>optional bool should_delete_keys_when_non_primary = 7;</code>
     * @return Whether the shouldDeleteKeysWhenNonPrimary field is set.
     */
    boolean hasShouldDeleteKeysWhenNonPrimary();
    /**
     * <pre>
     * Keeps track if LocalTrustedVault should delete its state if
     * IsPrimaryAccount is false.
     * </pre>
     *
     * <code>optional bool should_delete_keys_when_non_primary = 7;</code>
     * @return The shouldDeleteKeysWhenNonPrimary.
     */
    boolean getShouldDeleteKeysWhenNonPrimary();

    /**
     * <pre>
     * The recoverability degraded state of the trusted vault received when
     * the keys from the trusted vault server were last returned.
     * </pre>
     *
     * <code>optional .beltedor.LocalTrustedVaultDegradedRecoverabilityState degraded_recoverability_state = 8;</code>
     * @return Whether the degradedRecoverabilityState field is set.
     */
    boolean hasDegradedRecoverabilityState();
    /**
     * <pre>
     * The recoverability degraded state of the trusted vault received when
     * the keys from the trusted vault server were last returned.
     * </pre>
     *
     * <code>optional .beltedor.LocalTrustedVaultDegradedRecoverabilityState degraded_recoverability_state = 8;</code>
     * @return The degradedRecoverabilityState.
     */
    beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultDegradedRecoverabilityState getDegradedRecoverabilityState();
  }
  /**
   * <pre>
   * Stores per-user keys.
   * </pre>
   *
   * Protobuf type {@code beltedor.LocalTrustedVaultPerUser}
   */
  public static final class LocalTrustedVaultPerUser extends
      com.google.protobuf.GeneratedMessageLite<
          LocalTrustedVaultPerUser, LocalTrustedVaultPerUser.Builder> implements
      // @@protoc_insertion_point(message_implements:beltedor.LocalTrustedVaultPerUser)
      LocalTrustedVaultPerUserOrBuilder {
    private LocalTrustedVaultPerUser() {
      gaiaId_ = com.google.protobuf.ByteString.EMPTY;
      vaultKey_ = emptyProtobufList();
    }
    private int bitField0_;
    public static final int GAIA_ID_FIELD_NUMBER = 1;
    private com.google.protobuf.ByteString gaiaId_;
    /**
     * <pre>
     * Binary blob that identifies the user.
     * </pre>
     *
     * <code>optional bytes gaia_id = 1;</code>
     * @return Whether the gaiaId field is set.
     */
    @java.lang.Override
    public boolean hasGaiaId() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <pre>
     * Binary blob that identifies the user.
     * </pre>
     *
     * <code>optional bytes gaia_id = 1;</code>
     * @return The gaiaId.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getGaiaId() {
      return gaiaId_;
    }
    /**
     * <pre>
     * Binary blob that identifies the user.
     * </pre>
     *
     * <code>optional bytes gaia_id = 1;</code>
     * @param value The gaiaId to set.
     */
    private void setGaiaId(com.google.protobuf.ByteString value) {
      value.getClass();
      bitField0_ |= 0x00000001;
      gaiaId_ = value;
    }
    /**
     * <pre>
     * Binary blob that identifies the user.
     * </pre>
     *
     * <code>optional bytes gaia_id = 1;</code>
     */
    private void clearGaiaId() {
      bitField0_ = (bitField0_ & ~0x00000001);
      gaiaId_ = getDefaultInstance().getGaiaId();
    }

    public static final int VAULT_KEY_FIELD_NUMBER = 2;
    private com.google.protobuf.Internal.ProtobufList<beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultKey> vaultKey_;
    /**
     * <pre>
     * Keys are ordered according to vault key versions in a monotonically
     * increasing way.
     * </pre>
     *
     * <code>repeated .beltedor.LocalTrustedVaultKey vault_key = 2;</code>
     */
    @java.lang.Override
    public java.util.List<beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultKey> getVaultKeyList() {
      return vaultKey_;
    }
    /**
     * <pre>
     * Keys are ordered according to vault key versions in a monotonically
     * increasing way.
     * </pre>
     *
     * <code>repeated .beltedor.LocalTrustedVaultKey vault_key = 2;</code>
     */
    public java.util.List<? extends beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultKeyOrBuilder> 
        getVaultKeyOrBuilderList() {
      return vaultKey_;
    }
    /**
     * <pre>
     * Keys are ordered according to vault key versions in a monotonically
     * increasing way.
     * </pre>
     *
     * <code>repeated .beltedor.LocalTrustedVaultKey vault_key = 2;</code>
     */
    @java.lang.Override
    public int getVaultKeyCount() {
      return vaultKey_.size();
    }
    /**
     * <pre>
     * Keys are ordered according to vault key versions in a monotonically
     * increasing way.
     * </pre>
     *
     * <code>repeated .beltedor.LocalTrustedVaultKey vault_key = 2;</code>
     */
    @java.lang.Override
    public beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultKey getVaultKey(int index) {
      return vaultKey_.get(index);
    }
    /**
     * <pre>
     * Keys are ordered according to vault key versions in a monotonically
     * increasing way.
     * </pre>
     *
     * <code>repeated .beltedor.LocalTrustedVaultKey vault_key = 2;</code>
     */
    public beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultKeyOrBuilder getVaultKeyOrBuilder(
        int index) {
      return vaultKey_.get(index);
    }
    private void ensureVaultKeyIsMutable() {
      com.google.protobuf.Internal.ProtobufList<beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultKey> tmp = vaultKey_;
      if (!tmp.isModifiable()) {
        vaultKey_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    /**
     * <pre>
     * Keys are ordered according to vault key versions in a monotonically
     * increasing way.
     * </pre>
     *
     * <code>repeated .beltedor.LocalTrustedVaultKey vault_key = 2;</code>
     */
    private void setVaultKey(
        int index, beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultKey value) {
      value.getClass();
      ensureVaultKeyIsMutable();
      vaultKey_.set(index, value);
    }
    /**
     * <pre>
     * Keys are ordered according to vault key versions in a monotonically
     * increasing way.
     * </pre>
     *
     * <code>repeated .beltedor.LocalTrustedVaultKey vault_key = 2;</code>
     */
    private void addVaultKey(beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultKey value) {
      value.getClass();
      ensureVaultKeyIsMutable();
      vaultKey_.add(value);
    }
    /**
     * <pre>
     * Keys are ordered according to vault key versions in a monotonically
     * increasing way.
     * </pre>
     *
     * <code>repeated .beltedor.LocalTrustedVaultKey vault_key = 2;</code>
     */
    private void addVaultKey(
        int index, beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultKey value) {
      value.getClass();
      ensureVaultKeyIsMutable();
      vaultKey_.add(index, value);
    }
    /**
     * <pre>
     * Keys are ordered according to vault key versions in a monotonically
     * increasing way.
     * </pre>
     *
     * <code>repeated .beltedor.LocalTrustedVaultKey vault_key = 2;</code>
     */
    private void addAllVaultKey(
        java.lang.Iterable<? extends beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultKey> values) {
      ensureVaultKeyIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, vaultKey_);
    }
    /**
     * <pre>
     * Keys are ordered according to vault key versions in a monotonically
     * increasing way.
     * </pre>
     *
     * <code>repeated .beltedor.LocalTrustedVaultKey vault_key = 2;</code>
     */
    private void clearVaultKey() {
      vaultKey_ = emptyProtobufList();
    }
    /**
     * <pre>
     * Keys are ordered according to vault key versions in a monotonically
     * increasing way.
     * </pre>
     *
     * <code>repeated .beltedor.LocalTrustedVaultKey vault_key = 2;</code>
     */
    private void removeVaultKey(int index) {
      ensureVaultKeyIsMutable();
      vaultKey_.remove(index);
    }

    public static final int LAST_VAULT_KEY_VERSION_FIELD_NUMBER = 3;
    private int lastVaultKeyVersion_;
    /**
     * <code>optional int32 last_vault_key_version = 3;</code>
     * @return Whether the lastVaultKeyVersion field is set.
     */
    @java.lang.Override
    public boolean hasLastVaultKeyVersion() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional int32 last_vault_key_version = 3;</code>
     * @return The lastVaultKeyVersion.
     */
    @java.lang.Override
    public int getLastVaultKeyVersion() {
      return lastVaultKeyVersion_;
    }
    /**
     * <code>optional int32 last_vault_key_version = 3;</code>
     * @param value The lastVaultKeyVersion to set.
     */
    private void setLastVaultKeyVersion(int value) {
      bitField0_ |= 0x00000002;
      lastVaultKeyVersion_ = value;
    }
    /**
     * <code>optional int32 last_vault_key_version = 3;</code>
     */
    private void clearLastVaultKeyVersion() {
      bitField0_ = (bitField0_ & ~0x00000002);
      lastVaultKeyVersion_ = 0;
    }

    public static final int KEYS_MARKED_AS_STALE_BY_CONSUMER_FIELD_NUMBER = 4;
    private boolean keysMarkedAsStaleByConsumer_;
    /**
     * <code>optional bool keys_marked_as_stale_by_consumer = 4 [default = false];</code>
     * @return Whether the keysMarkedAsStaleByConsumer field is set.
     */
    @java.lang.Override
    public boolean hasKeysMarkedAsStaleByConsumer() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>optional bool keys_marked_as_stale_by_consumer = 4 [default = false];</code>
     * @return The keysMarkedAsStaleByConsumer.
     */
    @java.lang.Override
    public boolean getKeysMarkedAsStaleByConsumer() {
      return keysMarkedAsStaleByConsumer_;
    }
    /**
     * <code>optional bool keys_marked_as_stale_by_consumer = 4 [default = false];</code>
     * @param value The keysMarkedAsStaleByConsumer to set.
     */
    private void setKeysMarkedAsStaleByConsumer(boolean value) {
      bitField0_ |= 0x00000004;
      keysMarkedAsStaleByConsumer_ = value;
    }
    /**
     * <code>optional bool keys_marked_as_stale_by_consumer = 4 [default = false];</code>
     */
    private void clearKeysMarkedAsStaleByConsumer() {
      bitField0_ = (bitField0_ & ~0x00000004);
      keysMarkedAsStaleByConsumer_ = false;
    }

    public static final int LOCAL_DEVICE_REGISTRATION_INFO_FIELD_NUMBER = 5;
    private beltedor.LocalTrustedVaultOuterClass.LocalDeviceRegistrationInfo localDeviceRegistrationInfo_;
    /**
     * <code>optional .beltedor.LocalDeviceRegistrationInfo local_device_registration_info = 5;</code>
     * @return Whether the localDeviceRegistrationInfo field is set.
     */
    @java.lang.Override
    public boolean hasLocalDeviceRegistrationInfo() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <code>optional .beltedor.LocalDeviceRegistrationInfo local_device_registration_info = 5;</code>
     * @return The localDeviceRegistrationInfo.
     */
    @java.lang.Override
    public beltedor.LocalTrustedVaultOuterClass.LocalDeviceRegistrationInfo getLocalDeviceRegistrationInfo() {
      beltedor.LocalTrustedVaultOuterClass.LocalDeviceRegistrationInfo result = localDeviceRegistrationInfo_;
      return result == null ? beltedor.LocalTrustedVaultOuterClass.LocalDeviceRegistrationInfo.getDefaultInstance() : result;
    }
    /**
     * <code>optional .beltedor.LocalDeviceRegistrationInfo local_device_registration_info = 5;</code>
     * @param value The localDeviceRegistrationInfo to set.
     */
    private void setLocalDeviceRegistrationInfo(beltedor.LocalTrustedVaultOuterClass.LocalDeviceRegistrationInfo value) {
      value.getClass();
      localDeviceRegistrationInfo_ = value;
      bitField0_ |= 0x00000008;
    }
    /**
     * <code>optional .beltedor.LocalDeviceRegistrationInfo local_device_registration_info = 5;</code>
     */
    @java.lang.SuppressWarnings({"ReferenceEquality"})
    private void mergeLocalDeviceRegistrationInfo(beltedor.LocalTrustedVaultOuterClass.LocalDeviceRegistrationInfo value) {
      value.getClass();
      if (localDeviceRegistrationInfo_ != null &&
          localDeviceRegistrationInfo_ != beltedor.LocalTrustedVaultOuterClass.LocalDeviceRegistrationInfo.getDefaultInstance()) {
        localDeviceRegistrationInfo_ =
          beltedor.LocalTrustedVaultOuterClass.LocalDeviceRegistrationInfo.newBuilder(localDeviceRegistrationInfo_).mergeFrom(value).buildPartial();
      } else {
        localDeviceRegistrationInfo_ = value;
      }
      bitField0_ |= 0x00000008;
    }
    /**
     * <code>optional .beltedor.LocalDeviceRegistrationInfo local_device_registration_info = 5;</code>
     */
    private void clearLocalDeviceRegistrationInfo() {
      localDeviceRegistrationInfo_ = null;
      bitField0_ = (bitField0_ & ~0x00000008);
    }

    public static final int LAST_FAILED_REQUEST_MILLIS_SINCE_UNIX_EPOCH_FIELD_NUMBER = 6;
    private long lastFailedRequestMillisSinceUnixEpoch_;
    /**
     * <pre>
     * Time in milliseconds since the unix epoch of the last time a request
     * related to fetching keys or device registration has failed.
     * </pre>
     *
     * <code>optional int64 last_failed_request_millis_since_unix_epoch = 6;</code>
     * @return Whether the lastFailedRequestMillisSinceUnixEpoch field is set.
     */
    @java.lang.Override
    public boolean hasLastFailedRequestMillisSinceUnixEpoch() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     * <pre>
     * Time in milliseconds since the unix epoch of the last time a request
     * related to fetching keys or device registration has failed.
     * </pre>
     *
     * <code>optional int64 last_failed_request_millis_since_unix_epoch = 6;</code>
     * @return The lastFailedRequestMillisSinceUnixEpoch.
     */
    @java.lang.Override
    public long getLastFailedRequestMillisSinceUnixEpoch() {
      return lastFailedRequestMillisSinceUnixEpoch_;
    }
    /**
     * <pre>
     * Time in milliseconds since the unix epoch of the last time a request
     * related to fetching keys or device registration has failed.
     * </pre>
     *
     * <code>optional int64 last_failed_request_millis_since_unix_epoch = 6;</code>
     * @param value The lastFailedRequestMillisSinceUnixEpoch to set.
     */
    private void setLastFailedRequestMillisSinceUnixEpoch(long value) {
      bitField0_ |= 0x00000010;
      lastFailedRequestMillisSinceUnixEpoch_ = value;
    }
    /**
     * <pre>
     * Time in milliseconds since the unix epoch of the last time a request
     * related to fetching keys or device registration has failed.
     * </pre>
     *
     * <code>optional int64 last_failed_request_millis_since_unix_epoch = 6;</code>
     */
    private void clearLastFailedRequestMillisSinceUnixEpoch() {
      bitField0_ = (bitField0_ & ~0x00000010);
      lastFailedRequestMillisSinceUnixEpoch_ = 0L;
    }

    public static final int SHOULD_DELETE_KEYS_WHEN_NON_PRIMARY_FIELD_NUMBER = 7;
    private boolean shouldDeleteKeysWhenNonPrimary_;
    /**
     * <pre>
     * Keeps track if LocalTrustedVault should delete its state if
     * IsPrimaryAccount is false.
     * </pre>
     *
     * <code>optional bool should_delete_keys_when_non_primary = 7;</code>
     * @return Whether the shouldDeleteKeysWhenNonPrimary field is set.
     */
    @java.lang.Override
    public boolean hasShouldDeleteKeysWhenNonPrimary() {
      return ((bitField0_ & 0x00000020) != 0);
    }
    /**
     * <pre>
     * Keeps track if LocalTrustedVault should delete its state if
     * IsPrimaryAccount is false.
     * </pre>
     *
     * <code>optional bool should_delete_keys_when_non_primary = 7;</code>
     * @return The shouldDeleteKeysWhenNonPrimary.
     */
    @java.lang.Override
    public boolean getShouldDeleteKeysWhenNonPrimary() {
      return shouldDeleteKeysWhenNonPrimary_;
    }
    /**
     * <pre>
     * Keeps track if LocalTrustedVault should delete its state if
     * IsPrimaryAccount is false.
     * </pre>
     *
     * <code>optional bool should_delete_keys_when_non_primary = 7;</code>
     * @param value The shouldDeleteKeysWhenNonPrimary to set.
     */
    private void setShouldDeleteKeysWhenNonPrimary(boolean value) {
      bitField0_ |= 0x00000020;
      shouldDeleteKeysWhenNonPrimary_ = value;
    }
    /**
     * <pre>
     * Keeps track if LocalTrustedVault should delete its state if
     * IsPrimaryAccount is false.
     * </pre>
     *
     * <code>optional bool should_delete_keys_when_non_primary = 7;</code>
     */
    private void clearShouldDeleteKeysWhenNonPrimary() {
      bitField0_ = (bitField0_ & ~0x00000020);
      shouldDeleteKeysWhenNonPrimary_ = false;
    }

    public static final int DEGRADED_RECOVERABILITY_STATE_FIELD_NUMBER = 8;
    private beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultDegradedRecoverabilityState degradedRecoverabilityState_;
    /**
     * <pre>
     * The recoverability degraded state of the trusted vault received when
     * the keys from the trusted vault server were last returned.
     * </pre>
     *
     * <code>optional .beltedor.LocalTrustedVaultDegradedRecoverabilityState degraded_recoverability_state = 8;</code>
     * @return Whether the degradedRecoverabilityState field is set.
     */
    @java.lang.Override
    public boolean hasDegradedRecoverabilityState() {
      return ((bitField0_ & 0x00000040) != 0);
    }
    /**
     * <pre>
     * The recoverability degraded state of the trusted vault received when
     * the keys from the trusted vault server were last returned.
     * </pre>
     *
     * <code>optional .beltedor.LocalTrustedVaultDegradedRecoverabilityState degraded_recoverability_state = 8;</code>
     * @return The degradedRecoverabilityState.
     */
    @java.lang.Override
    public beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultDegradedRecoverabilityState getDegradedRecoverabilityState() {
      beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultDegradedRecoverabilityState result = degradedRecoverabilityState_;
      return result == null ? beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultDegradedRecoverabilityState.getDefaultInstance() : result;
    }
    /**
     * <pre>
     * The recoverability degraded state of the trusted vault received when
     * the keys from the trusted vault server were last returned.
     * </pre>
     *
     * <code>optional .beltedor.LocalTrustedVaultDegradedRecoverabilityState degraded_recoverability_state = 8;</code>
     * @param value The degradedRecoverabilityState to set.
     */
    private void setDegradedRecoverabilityState(beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultDegradedRecoverabilityState value) {
      value.getClass();
      degradedRecoverabilityState_ = value;
      bitField0_ |= 0x00000040;
    }
    /**
     * <pre>
     * The recoverability degraded state of the trusted vault received when
     * the keys from the trusted vault server were last returned.
     * </pre>
     *
     * <code>optional .beltedor.LocalTrustedVaultDegradedRecoverabilityState degraded_recoverability_state = 8;</code>
     */
    @java.lang.SuppressWarnings({"ReferenceEquality"})
    private void mergeDegradedRecoverabilityState(beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultDegradedRecoverabilityState value) {
      value.getClass();
      if (degradedRecoverabilityState_ != null &&
          degradedRecoverabilityState_ != beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultDegradedRecoverabilityState.getDefaultInstance()) {
        degradedRecoverabilityState_ =
          beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultDegradedRecoverabilityState.newBuilder(degradedRecoverabilityState_).mergeFrom(value).buildPartial();
      } else {
        degradedRecoverabilityState_ = value;
      }
      bitField0_ |= 0x00000040;
    }
    /**
     * <pre>
     * The recoverability degraded state of the trusted vault received when
     * the keys from the trusted vault server were last returned.
     * </pre>
     *
     * <code>optional .beltedor.LocalTrustedVaultDegradedRecoverabilityState degraded_recoverability_state = 8;</code>
     */
    private void clearDegradedRecoverabilityState() {
      degradedRecoverabilityState_ = null;
      bitField0_ = (bitField0_ & ~0x00000040);
    }

    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultPerUser parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultPerUser parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultPerUser parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultPerUser parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultPerUser parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultPerUser parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultPerUser parseFrom(java.io.InputStream input)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultPerUser parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultPerUser parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultPerUser parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultPerUser parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultPerUser parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultPerUser prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * <pre>
     * Stores per-user keys.
     * </pre>
     *
     * Protobuf type {@code beltedor.LocalTrustedVaultPerUser}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
            beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultPerUser, Builder> implements
        // @@protoc_insertion_point(builder_implements:beltedor.LocalTrustedVaultPerUser)
        beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultPerUserOrBuilder {
      // Construct using beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultPerUser.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * Binary blob that identifies the user.
       * </pre>
       *
       * <code>optional bytes gaia_id = 1;</code>
       * @return Whether the gaiaId field is set.
       */
      @java.lang.Override
      public boolean hasGaiaId() {
        return instance.hasGaiaId();
      }
      /**
       * <pre>
       * Binary blob that identifies the user.
       * </pre>
       *
       * <code>optional bytes gaia_id = 1;</code>
       * @return The gaiaId.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString getGaiaId() {
        return instance.getGaiaId();
      }
      /**
       * <pre>
       * Binary blob that identifies the user.
       * </pre>
       *
       * <code>optional bytes gaia_id = 1;</code>
       * @param value The gaiaId to set.
       * @return This builder for chaining.
       */
      public Builder setGaiaId(com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setGaiaId(value);
        return this;
      }
      /**
       * <pre>
       * Binary blob that identifies the user.
       * </pre>
       *
       * <code>optional bytes gaia_id = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearGaiaId() {
        copyOnWrite();
        instance.clearGaiaId();
        return this;
      }

      /**
       * <pre>
       * Keys are ordered according to vault key versions in a monotonically
       * increasing way.
       * </pre>
       *
       * <code>repeated .beltedor.LocalTrustedVaultKey vault_key = 2;</code>
       */
      @java.lang.Override
      public java.util.List<beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultKey> getVaultKeyList() {
        return java.util.Collections.unmodifiableList(
            instance.getVaultKeyList());
      }
      /**
       * <pre>
       * Keys are ordered according to vault key versions in a monotonically
       * increasing way.
       * </pre>
       *
       * <code>repeated .beltedor.LocalTrustedVaultKey vault_key = 2;</code>
       */
      @java.lang.Override
      public int getVaultKeyCount() {
        return instance.getVaultKeyCount();
      }/**
       * <pre>
       * Keys are ordered according to vault key versions in a monotonically
       * increasing way.
       * </pre>
       *
       * <code>repeated .beltedor.LocalTrustedVaultKey vault_key = 2;</code>
       */
      @java.lang.Override
      public beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultKey getVaultKey(int index) {
        return instance.getVaultKey(index);
      }
      /**
       * <pre>
       * Keys are ordered according to vault key versions in a monotonically
       * increasing way.
       * </pre>
       *
       * <code>repeated .beltedor.LocalTrustedVaultKey vault_key = 2;</code>
       */
      public Builder setVaultKey(
          int index, beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultKey value) {
        copyOnWrite();
        instance.setVaultKey(index, value);
        return this;
      }
      /**
       * <pre>
       * Keys are ordered according to vault key versions in a monotonically
       * increasing way.
       * </pre>
       *
       * <code>repeated .beltedor.LocalTrustedVaultKey vault_key = 2;</code>
       */
      public Builder setVaultKey(
          int index, beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultKey.Builder builderForValue) {
        copyOnWrite();
        instance.setVaultKey(index, builderForValue.build());
        return this;
      }
      /**
       * <pre>
       * Keys are ordered according to vault key versions in a monotonically
       * increasing way.
       * </pre>
       *
       * <code>repeated .beltedor.LocalTrustedVaultKey vault_key = 2;</code>
       */
      public Builder addVaultKey(beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultKey value) {
        copyOnWrite();
        instance.addVaultKey(value);
        return this;
      }
      /**
       * <pre>
       * Keys are ordered according to vault key versions in a monotonically
       * increasing way.
       * </pre>
       *
       * <code>repeated .beltedor.LocalTrustedVaultKey vault_key = 2;</code>
       */
      public Builder addVaultKey(
          int index, beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultKey value) {
        copyOnWrite();
        instance.addVaultKey(index, value);
        return this;
      }
      /**
       * <pre>
       * Keys are ordered according to vault key versions in a monotonically
       * increasing way.
       * </pre>
       *
       * <code>repeated .beltedor.LocalTrustedVaultKey vault_key = 2;</code>
       */
      public Builder addVaultKey(
          beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultKey.Builder builderForValue) {
        copyOnWrite();
        instance.addVaultKey(builderForValue.build());
        return this;
      }
      /**
       * <pre>
       * Keys are ordered according to vault key versions in a monotonically
       * increasing way.
       * </pre>
       *
       * <code>repeated .beltedor.LocalTrustedVaultKey vault_key = 2;</code>
       */
      public Builder addVaultKey(
          int index, beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultKey.Builder builderForValue) {
        copyOnWrite();
        instance.addVaultKey(index, builderForValue.build());
        return this;
      }
      /**
       * <pre>
       * Keys are ordered according to vault key versions in a monotonically
       * increasing way.
       * </pre>
       *
       * <code>repeated .beltedor.LocalTrustedVaultKey vault_key = 2;</code>
       */
      public Builder addAllVaultKey(
          java.lang.Iterable<? extends beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultKey> values) {
        copyOnWrite();
        instance.addAllVaultKey(values);
        return this;
      }
      /**
       * <pre>
       * Keys are ordered according to vault key versions in a monotonically
       * increasing way.
       * </pre>
       *
       * <code>repeated .beltedor.LocalTrustedVaultKey vault_key = 2;</code>
       */
      public Builder clearVaultKey() {
        copyOnWrite();
        instance.clearVaultKey();
        return this;
      }
      /**
       * <pre>
       * Keys are ordered according to vault key versions in a monotonically
       * increasing way.
       * </pre>
       *
       * <code>repeated .beltedor.LocalTrustedVaultKey vault_key = 2;</code>
       */
      public Builder removeVaultKey(int index) {
        copyOnWrite();
        instance.removeVaultKey(index);
        return this;
      }

      /**
       * <code>optional int32 last_vault_key_version = 3;</code>
       * @return Whether the lastVaultKeyVersion field is set.
       */
      @java.lang.Override
      public boolean hasLastVaultKeyVersion() {
        return instance.hasLastVaultKeyVersion();
      }
      /**
       * <code>optional int32 last_vault_key_version = 3;</code>
       * @return The lastVaultKeyVersion.
       */
      @java.lang.Override
      public int getLastVaultKeyVersion() {
        return instance.getLastVaultKeyVersion();
      }
      /**
       * <code>optional int32 last_vault_key_version = 3;</code>
       * @param value The lastVaultKeyVersion to set.
       * @return This builder for chaining.
       */
      public Builder setLastVaultKeyVersion(int value) {
        copyOnWrite();
        instance.setLastVaultKeyVersion(value);
        return this;
      }
      /**
       * <code>optional int32 last_vault_key_version = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearLastVaultKeyVersion() {
        copyOnWrite();
        instance.clearLastVaultKeyVersion();
        return this;
      }

      /**
       * <code>optional bool keys_marked_as_stale_by_consumer = 4 [default = false];</code>
       * @return Whether the keysMarkedAsStaleByConsumer field is set.
       */
      @java.lang.Override
      public boolean hasKeysMarkedAsStaleByConsumer() {
        return instance.hasKeysMarkedAsStaleByConsumer();
      }
      /**
       * <code>optional bool keys_marked_as_stale_by_consumer = 4 [default = false];</code>
       * @return The keysMarkedAsStaleByConsumer.
       */
      @java.lang.Override
      public boolean getKeysMarkedAsStaleByConsumer() {
        return instance.getKeysMarkedAsStaleByConsumer();
      }
      /**
       * <code>optional bool keys_marked_as_stale_by_consumer = 4 [default = false];</code>
       * @param value The keysMarkedAsStaleByConsumer to set.
       * @return This builder for chaining.
       */
      public Builder setKeysMarkedAsStaleByConsumer(boolean value) {
        copyOnWrite();
        instance.setKeysMarkedAsStaleByConsumer(value);
        return this;
      }
      /**
       * <code>optional bool keys_marked_as_stale_by_consumer = 4 [default = false];</code>
       * @return This builder for chaining.
       */
      public Builder clearKeysMarkedAsStaleByConsumer() {
        copyOnWrite();
        instance.clearKeysMarkedAsStaleByConsumer();
        return this;
      }

      /**
       * <code>optional .beltedor.LocalDeviceRegistrationInfo local_device_registration_info = 5;</code>
       * @return Whether the localDeviceRegistrationInfo field is set.
       */
      @java.lang.Override
      public boolean hasLocalDeviceRegistrationInfo() {
        return instance.hasLocalDeviceRegistrationInfo();
      }
      /**
       * <code>optional .beltedor.LocalDeviceRegistrationInfo local_device_registration_info = 5;</code>
       * @return The localDeviceRegistrationInfo.
       */
      @java.lang.Override
      public beltedor.LocalTrustedVaultOuterClass.LocalDeviceRegistrationInfo getLocalDeviceRegistrationInfo() {
        return instance.getLocalDeviceRegistrationInfo();
      }
      /**
       * <code>optional .beltedor.LocalDeviceRegistrationInfo local_device_registration_info = 5;</code>
       * @param value The localDeviceRegistrationInfo to set.
       * @return This builder for chaining.
       */
      public Builder setLocalDeviceRegistrationInfo(beltedor.LocalTrustedVaultOuterClass.LocalDeviceRegistrationInfo value) {
        copyOnWrite();
        instance.setLocalDeviceRegistrationInfo(value);
        return this;
      }
      /**
       * <code>optional .beltedor.LocalDeviceRegistrationInfo local_device_registration_info = 5;</code>
       * @return This builder for chaining.
       */
      public Builder setLocalDeviceRegistrationInfo(
          beltedor.LocalTrustedVaultOuterClass.LocalDeviceRegistrationInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setLocalDeviceRegistrationInfo(builderForValue.build());
        return this;
      }
      /**
       * <code>optional .beltedor.LocalDeviceRegistrationInfo local_device_registration_info = 5;</code>
       * @return This builder for chaining.
       */
      public Builder mergeLocalDeviceRegistrationInfo(beltedor.LocalTrustedVaultOuterClass.LocalDeviceRegistrationInfo value) {
        copyOnWrite();
        instance.mergeLocalDeviceRegistrationInfo(value);
        return this;
      }
      /**
       * <code>optional .beltedor.LocalDeviceRegistrationInfo local_device_registration_info = 5;</code>
       * @return This builder for chaining.
       */
      public Builder clearLocalDeviceRegistrationInfo() {
        copyOnWrite();
        instance.clearLocalDeviceRegistrationInfo();
        return this;
      }

      /**
       * <pre>
       * Time in milliseconds since the unix epoch of the last time a request
       * related to fetching keys or device registration has failed.
       * </pre>
       *
       * <code>optional int64 last_failed_request_millis_since_unix_epoch = 6;</code>
       * @return Whether the lastFailedRequestMillisSinceUnixEpoch field is set.
       */
      @java.lang.Override
      public boolean hasLastFailedRequestMillisSinceUnixEpoch() {
        return instance.hasLastFailedRequestMillisSinceUnixEpoch();
      }
      /**
       * <pre>
       * Time in milliseconds since the unix epoch of the last time a request
       * related to fetching keys or device registration has failed.
       * </pre>
       *
       * <code>optional int64 last_failed_request_millis_since_unix_epoch = 6;</code>
       * @return The lastFailedRequestMillisSinceUnixEpoch.
       */
      @java.lang.Override
      public long getLastFailedRequestMillisSinceUnixEpoch() {
        return instance.getLastFailedRequestMillisSinceUnixEpoch();
      }
      /**
       * <pre>
       * Time in milliseconds since the unix epoch of the last time a request
       * related to fetching keys or device registration has failed.
       * </pre>
       *
       * <code>optional int64 last_failed_request_millis_since_unix_epoch = 6;</code>
       * @param value The lastFailedRequestMillisSinceUnixEpoch to set.
       * @return This builder for chaining.
       */
      public Builder setLastFailedRequestMillisSinceUnixEpoch(long value) {
        copyOnWrite();
        instance.setLastFailedRequestMillisSinceUnixEpoch(value);
        return this;
      }
      /**
       * <pre>
       * Time in milliseconds since the unix epoch of the last time a request
       * related to fetching keys or device registration has failed.
       * </pre>
       *
       * <code>optional int64 last_failed_request_millis_since_unix_epoch = 6;</code>
       * @return This builder for chaining.
       */
      public Builder clearLastFailedRequestMillisSinceUnixEpoch() {
        copyOnWrite();
        instance.clearLastFailedRequestMillisSinceUnixEpoch();
        return this;
      }

      /**
       * <pre>
       * Keeps track if LocalTrustedVault should delete its state if
       * IsPrimaryAccount is false.
       * </pre>
       *
       * <code>optional bool should_delete_keys_when_non_primary = 7;</code>
       * @return Whether the shouldDeleteKeysWhenNonPrimary field is set.
       */
      @java.lang.Override
      public boolean hasShouldDeleteKeysWhenNonPrimary() {
        return instance.hasShouldDeleteKeysWhenNonPrimary();
      }
      /**
       * <pre>
       * Keeps track if LocalTrustedVault should delete its state if
       * IsPrimaryAccount is false.
       * </pre>
       *
       * <code>optional bool should_delete_keys_when_non_primary = 7;</code>
       * @return The shouldDeleteKeysWhenNonPrimary.
       */
      @java.lang.Override
      public boolean getShouldDeleteKeysWhenNonPrimary() {
        return instance.getShouldDeleteKeysWhenNonPrimary();
      }
      /**
       * <pre>
       * Keeps track if LocalTrustedVault should delete its state if
       * IsPrimaryAccount is false.
       * </pre>
       *
       * <code>optional bool should_delete_keys_when_non_primary = 7;</code>
       * @param value The shouldDeleteKeysWhenNonPrimary to set.
       * @return This builder for chaining.
       */
      public Builder setShouldDeleteKeysWhenNonPrimary(boolean value) {
        copyOnWrite();
        instance.setShouldDeleteKeysWhenNonPrimary(value);
        return this;
      }
      /**
       * <pre>
       * Keeps track if LocalTrustedVault should delete its state if
       * IsPrimaryAccount is false.
       * </pre>
       *
       * <code>optional bool should_delete_keys_when_non_primary = 7;</code>
       * @return This builder for chaining.
       */
      public Builder clearShouldDeleteKeysWhenNonPrimary() {
        copyOnWrite();
        instance.clearShouldDeleteKeysWhenNonPrimary();
        return this;
      }

      /**
       * <pre>
       * The recoverability degraded state of the trusted vault received when
       * the keys from the trusted vault server were last returned.
       * </pre>
       *
       * <code>optional .beltedor.LocalTrustedVaultDegradedRecoverabilityState degraded_recoverability_state = 8;</code>
       * @return Whether the degradedRecoverabilityState field is set.
       */
      @java.lang.Override
      public boolean hasDegradedRecoverabilityState() {
        return instance.hasDegradedRecoverabilityState();
      }
      /**
       * <pre>
       * The recoverability degraded state of the trusted vault received when
       * the keys from the trusted vault server were last returned.
       * </pre>
       *
       * <code>optional .beltedor.LocalTrustedVaultDegradedRecoverabilityState degraded_recoverability_state = 8;</code>
       * @return The degradedRecoverabilityState.
       */
      @java.lang.Override
      public beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultDegradedRecoverabilityState getDegradedRecoverabilityState() {
        return instance.getDegradedRecoverabilityState();
      }
      /**
       * <pre>
       * The recoverability degraded state of the trusted vault received when
       * the keys from the trusted vault server were last returned.
       * </pre>
       *
       * <code>optional .beltedor.LocalTrustedVaultDegradedRecoverabilityState degraded_recoverability_state = 8;</code>
       * @param value The degradedRecoverabilityState to set.
       * @return This builder for chaining.
       */
      public Builder setDegradedRecoverabilityState(beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultDegradedRecoverabilityState value) {
        copyOnWrite();
        instance.setDegradedRecoverabilityState(value);
        return this;
      }
      /**
       * <pre>
       * The recoverability degraded state of the trusted vault received when
       * the keys from the trusted vault server were last returned.
       * </pre>
       *
       * <code>optional .beltedor.LocalTrustedVaultDegradedRecoverabilityState degraded_recoverability_state = 8;</code>
       * @return This builder for chaining.
       */
      public Builder setDegradedRecoverabilityState(
          beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultDegradedRecoverabilityState.Builder builderForValue) {
        copyOnWrite();
        instance.setDegradedRecoverabilityState(builderForValue.build());
        return this;
      }
      /**
       * <pre>
       * The recoverability degraded state of the trusted vault received when
       * the keys from the trusted vault server were last returned.
       * </pre>
       *
       * <code>optional .beltedor.LocalTrustedVaultDegradedRecoverabilityState degraded_recoverability_state = 8;</code>
       * @return This builder for chaining.
       */
      public Builder mergeDegradedRecoverabilityState(beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultDegradedRecoverabilityState value) {
        copyOnWrite();
        instance.mergeDegradedRecoverabilityState(value);
        return this;
      }
      /**
       * <pre>
       * The recoverability degraded state of the trusted vault received when
       * the keys from the trusted vault server were last returned.
       * </pre>
       *
       * <code>optional .beltedor.LocalTrustedVaultDegradedRecoverabilityState degraded_recoverability_state = 8;</code>
       * @return This builder for chaining.
       */
      public Builder clearDegradedRecoverabilityState() {
        copyOnWrite();
        instance.clearDegradedRecoverabilityState();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:beltedor.LocalTrustedVaultPerUser)
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultPerUser();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "gaiaId_",
            "vaultKey_",
            beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultKey.class,
            "lastVaultKeyVersion_",
            "keysMarkedAsStaleByConsumer_",
            "localDeviceRegistrationInfo_",
            "lastFailedRequestMillisSinceUnixEpoch_",
            "shouldDeleteKeysWhenNonPrimary_",
            "degradedRecoverabilityState_",
          };
          java.lang.String info =
              "\u0001\b\u0000\u0001\u0001\b\b\u0000\u0001\u0000\u0001\u100a\u0000\u0002\u001b\u0003" +
              "\u1004\u0001\u0004\u1007\u0002\u0005\u1009\u0003\u0006\u1002\u0004\u0007\u1007\u0005" +
              "\b\u1009\u0006";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultPerUser> parser = PARSER;
          if (parser == null) {
            synchronized (beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultPerUser.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultPerUser>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:beltedor.LocalTrustedVaultPerUser)
    private static final beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultPerUser DEFAULT_INSTANCE;
    static {
      LocalTrustedVaultPerUser defaultInstance = new LocalTrustedVaultPerUser();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        LocalTrustedVaultPerUser.class, defaultInstance);
    }

    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultPerUser getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<LocalTrustedVaultPerUser> PARSER;

    public static com.google.protobuf.Parser<LocalTrustedVaultPerUser> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface LocalTrustedVaultOrBuilder extends
      // @@protoc_insertion_point(interface_extends:beltedor.LocalTrustedVault)
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * Stores keys per user.
     * </pre>
     *
     * <code>repeated .beltedor.LocalTrustedVaultPerUser user = 1;</code>
     */
    java.util.List<beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultPerUser> 
        getUserList();
    /**
     * <pre>
     * Stores keys per user.
     * </pre>
     *
     * <code>repeated .beltedor.LocalTrustedVaultPerUser user = 1;</code>
     */
    beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultPerUser getUser(int index);
    /**
     * <pre>
     * Stores keys per user.
     * </pre>
     *
     * <code>repeated .beltedor.LocalTrustedVaultPerUser user = 1;</code>
     */
    int getUserCount();

    /**
     * <code>optional int32 data_version = 2;</code>
     * @return Whether the dataVersion field is set.
     */
    boolean hasDataVersion();
    /**
     * <code>optional int32 data_version = 2;</code>
     * @return The dataVersion.
     */
    int getDataVersion();
  }
  /**
   * <pre>
   * This is the content of the file on disk. To ensure consistency a wrapper is
   * used (see LocalTrustedVaultFileContent).
   * </pre>
   *
   * Protobuf type {@code beltedor.LocalTrustedVault}
   */
  public static final class LocalTrustedVault extends
      com.google.protobuf.GeneratedMessageLite<
          LocalTrustedVault, LocalTrustedVault.Builder> implements
      // @@protoc_insertion_point(message_implements:beltedor.LocalTrustedVault)
      LocalTrustedVaultOrBuilder {
    private LocalTrustedVault() {
      user_ = emptyProtobufList();
    }
    private int bitField0_;
    public static final int USER_FIELD_NUMBER = 1;
    private com.google.protobuf.Internal.ProtobufList<beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultPerUser> user_;
    /**
     * <pre>
     * Stores keys per user.
     * </pre>
     *
     * <code>repeated .beltedor.LocalTrustedVaultPerUser user = 1;</code>
     */
    @java.lang.Override
    public java.util.List<beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultPerUser> getUserList() {
      return user_;
    }
    /**
     * <pre>
     * Stores keys per user.
     * </pre>
     *
     * <code>repeated .beltedor.LocalTrustedVaultPerUser user = 1;</code>
     */
    public java.util.List<? extends beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultPerUserOrBuilder> 
        getUserOrBuilderList() {
      return user_;
    }
    /**
     * <pre>
     * Stores keys per user.
     * </pre>
     *
     * <code>repeated .beltedor.LocalTrustedVaultPerUser user = 1;</code>
     */
    @java.lang.Override
    public int getUserCount() {
      return user_.size();
    }
    /**
     * <pre>
     * Stores keys per user.
     * </pre>
     *
     * <code>repeated .beltedor.LocalTrustedVaultPerUser user = 1;</code>
     */
    @java.lang.Override
    public beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultPerUser getUser(int index) {
      return user_.get(index);
    }
    /**
     * <pre>
     * Stores keys per user.
     * </pre>
     *
     * <code>repeated .beltedor.LocalTrustedVaultPerUser user = 1;</code>
     */
    public beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultPerUserOrBuilder getUserOrBuilder(
        int index) {
      return user_.get(index);
    }
    private void ensureUserIsMutable() {
      com.google.protobuf.Internal.ProtobufList<beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultPerUser> tmp = user_;
      if (!tmp.isModifiable()) {
        user_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    /**
     * <pre>
     * Stores keys per user.
     * </pre>
     *
     * <code>repeated .beltedor.LocalTrustedVaultPerUser user = 1;</code>
     */
    private void setUser(
        int index, beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultPerUser value) {
      value.getClass();
      ensureUserIsMutable();
      user_.set(index, value);
    }
    /**
     * <pre>
     * Stores keys per user.
     * </pre>
     *
     * <code>repeated .beltedor.LocalTrustedVaultPerUser user = 1;</code>
     */
    private void addUser(beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultPerUser value) {
      value.getClass();
      ensureUserIsMutable();
      user_.add(value);
    }
    /**
     * <pre>
     * Stores keys per user.
     * </pre>
     *
     * <code>repeated .beltedor.LocalTrustedVaultPerUser user = 1;</code>
     */
    private void addUser(
        int index, beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultPerUser value) {
      value.getClass();
      ensureUserIsMutable();
      user_.add(index, value);
    }
    /**
     * <pre>
     * Stores keys per user.
     * </pre>
     *
     * <code>repeated .beltedor.LocalTrustedVaultPerUser user = 1;</code>
     */
    private void addAllUser(
        java.lang.Iterable<? extends beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultPerUser> values) {
      ensureUserIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, user_);
    }
    /**
     * <pre>
     * Stores keys per user.
     * </pre>
     *
     * <code>repeated .beltedor.LocalTrustedVaultPerUser user = 1;</code>
     */
    private void clearUser() {
      user_ = emptyProtobufList();
    }
    /**
     * <pre>
     * Stores keys per user.
     * </pre>
     *
     * <code>repeated .beltedor.LocalTrustedVaultPerUser user = 1;</code>
     */
    private void removeUser(int index) {
      ensureUserIsMutable();
      user_.remove(index);
    }

    public static final int DATA_VERSION_FIELD_NUMBER = 2;
    private int dataVersion_;
    /**
     * <code>optional int32 data_version = 2;</code>
     * @return Whether the dataVersion field is set.
     */
    @java.lang.Override
    public boolean hasDataVersion() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional int32 data_version = 2;</code>
     * @return The dataVersion.
     */
    @java.lang.Override
    public int getDataVersion() {
      return dataVersion_;
    }
    /**
     * <code>optional int32 data_version = 2;</code>
     * @param value The dataVersion to set.
     */
    private void setDataVersion(int value) {
      bitField0_ |= 0x00000001;
      dataVersion_ = value;
    }
    /**
     * <code>optional int32 data_version = 2;</code>
     */
    private void clearDataVersion() {
      bitField0_ = (bitField0_ & ~0x00000001);
      dataVersion_ = 0;
    }

    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVault parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVault parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVault parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVault parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVault parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVault parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVault parseFrom(java.io.InputStream input)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVault parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVault parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVault parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVault parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVault parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(beltedor.LocalTrustedVaultOuterClass.LocalTrustedVault prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * <pre>
     * This is the content of the file on disk. To ensure consistency a wrapper is
     * used (see LocalTrustedVaultFileContent).
     * </pre>
     *
     * Protobuf type {@code beltedor.LocalTrustedVault}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
            beltedor.LocalTrustedVaultOuterClass.LocalTrustedVault, Builder> implements
        // @@protoc_insertion_point(builder_implements:beltedor.LocalTrustedVault)
        beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultOrBuilder {
      // Construct using beltedor.LocalTrustedVaultOuterClass.LocalTrustedVault.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * Stores keys per user.
       * </pre>
       *
       * <code>repeated .beltedor.LocalTrustedVaultPerUser user = 1;</code>
       */
      @java.lang.Override
      public java.util.List<beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultPerUser> getUserList() {
        return java.util.Collections.unmodifiableList(
            instance.getUserList());
      }
      /**
       * <pre>
       * Stores keys per user.
       * </pre>
       *
       * <code>repeated .beltedor.LocalTrustedVaultPerUser user = 1;</code>
       */
      @java.lang.Override
      public int getUserCount() {
        return instance.getUserCount();
      }/**
       * <pre>
       * Stores keys per user.
       * </pre>
       *
       * <code>repeated .beltedor.LocalTrustedVaultPerUser user = 1;</code>
       */
      @java.lang.Override
      public beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultPerUser getUser(int index) {
        return instance.getUser(index);
      }
      /**
       * <pre>
       * Stores keys per user.
       * </pre>
       *
       * <code>repeated .beltedor.LocalTrustedVaultPerUser user = 1;</code>
       */
      public Builder setUser(
          int index, beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultPerUser value) {
        copyOnWrite();
        instance.setUser(index, value);
        return this;
      }
      /**
       * <pre>
       * Stores keys per user.
       * </pre>
       *
       * <code>repeated .beltedor.LocalTrustedVaultPerUser user = 1;</code>
       */
      public Builder setUser(
          int index, beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultPerUser.Builder builderForValue) {
        copyOnWrite();
        instance.setUser(index, builderForValue.build());
        return this;
      }
      /**
       * <pre>
       * Stores keys per user.
       * </pre>
       *
       * <code>repeated .beltedor.LocalTrustedVaultPerUser user = 1;</code>
       */
      public Builder addUser(beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultPerUser value) {
        copyOnWrite();
        instance.addUser(value);
        return this;
      }
      /**
       * <pre>
       * Stores keys per user.
       * </pre>
       *
       * <code>repeated .beltedor.LocalTrustedVaultPerUser user = 1;</code>
       */
      public Builder addUser(
          int index, beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultPerUser value) {
        copyOnWrite();
        instance.addUser(index, value);
        return this;
      }
      /**
       * <pre>
       * Stores keys per user.
       * </pre>
       *
       * <code>repeated .beltedor.LocalTrustedVaultPerUser user = 1;</code>
       */
      public Builder addUser(
          beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultPerUser.Builder builderForValue) {
        copyOnWrite();
        instance.addUser(builderForValue.build());
        return this;
      }
      /**
       * <pre>
       * Stores keys per user.
       * </pre>
       *
       * <code>repeated .beltedor.LocalTrustedVaultPerUser user = 1;</code>
       */
      public Builder addUser(
          int index, beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultPerUser.Builder builderForValue) {
        copyOnWrite();
        instance.addUser(index, builderForValue.build());
        return this;
      }
      /**
       * <pre>
       * Stores keys per user.
       * </pre>
       *
       * <code>repeated .beltedor.LocalTrustedVaultPerUser user = 1;</code>
       */
      public Builder addAllUser(
          java.lang.Iterable<? extends beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultPerUser> values) {
        copyOnWrite();
        instance.addAllUser(values);
        return this;
      }
      /**
       * <pre>
       * Stores keys per user.
       * </pre>
       *
       * <code>repeated .beltedor.LocalTrustedVaultPerUser user = 1;</code>
       */
      public Builder clearUser() {
        copyOnWrite();
        instance.clearUser();
        return this;
      }
      /**
       * <pre>
       * Stores keys per user.
       * </pre>
       *
       * <code>repeated .beltedor.LocalTrustedVaultPerUser user = 1;</code>
       */
      public Builder removeUser(int index) {
        copyOnWrite();
        instance.removeUser(index);
        return this;
      }

      /**
       * <code>optional int32 data_version = 2;</code>
       * @return Whether the dataVersion field is set.
       */
      @java.lang.Override
      public boolean hasDataVersion() {
        return instance.hasDataVersion();
      }
      /**
       * <code>optional int32 data_version = 2;</code>
       * @return The dataVersion.
       */
      @java.lang.Override
      public int getDataVersion() {
        return instance.getDataVersion();
      }
      /**
       * <code>optional int32 data_version = 2;</code>
       * @param value The dataVersion to set.
       * @return This builder for chaining.
       */
      public Builder setDataVersion(int value) {
        copyOnWrite();
        instance.setDataVersion(value);
        return this;
      }
      /**
       * <code>optional int32 data_version = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearDataVersion() {
        copyOnWrite();
        instance.clearDataVersion();
        return this;
      }

      // @@protoc_insertion_point(builder_scope:beltedor.LocalTrustedVault)
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new beltedor.LocalTrustedVaultOuterClass.LocalTrustedVault();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "user_",
            beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultPerUser.class,
            "dataVersion_",
          };
          java.lang.String info =
              "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u001b\u0002\u1004" +
              "\u0000";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<beltedor.LocalTrustedVaultOuterClass.LocalTrustedVault> parser = PARSER;
          if (parser == null) {
            synchronized (beltedor.LocalTrustedVaultOuterClass.LocalTrustedVault.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<beltedor.LocalTrustedVaultOuterClass.LocalTrustedVault>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:beltedor.LocalTrustedVault)
    private static final beltedor.LocalTrustedVaultOuterClass.LocalTrustedVault DEFAULT_INSTANCE;
    static {
      LocalTrustedVault defaultInstance = new LocalTrustedVault();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        LocalTrustedVault.class, defaultInstance);
    }

    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVault getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<LocalTrustedVault> PARSER;

    public static com.google.protobuf.Parser<LocalTrustedVault> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface LocalTrustedVaultFileContentOrBuilder extends
      // @@protoc_insertion_point(interface_extends:beltedor.LocalTrustedVaultFileContent)
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * Serialization of the actual LocalTrustedVault.
     * </pre>
     *
     * <code>optional string serialized_local_trusted_vault = 1;</code>
     * @return Whether the serializedLocalTrustedVault field is set.
     */
    boolean hasSerializedLocalTrustedVault();
    /**
     * <pre>
     * Serialization of the actual LocalTrustedVault.
     * </pre>
     *
     * <code>optional string serialized_local_trusted_vault = 1;</code>
     * @return The serializedLocalTrustedVault.
     */
    java.lang.String getSerializedLocalTrustedVault();
    /**
     * <pre>
     * Serialization of the actual LocalTrustedVault.
     * </pre>
     *
     * <code>optional string serialized_local_trusted_vault = 1;</code>
     * @return The bytes for serializedLocalTrustedVault.
     */
    com.google.protobuf.ByteString
        getSerializedLocalTrustedVaultBytes();

    /**
     * <code>optional string md5_digest_hex_string = 2;</code>
     * @return Whether the md5DigestHexString field is set.
     */
    boolean hasMd5DigestHexString();
    /**
     * <code>optional string md5_digest_hex_string = 2;</code>
     * @return The md5DigestHexString.
     */
    java.lang.String getMd5DigestHexString();
    /**
     * <code>optional string md5_digest_hex_string = 2;</code>
     * @return The bytes for md5DigestHexString.
     */
    com.google.protobuf.ByteString
        getMd5DigestHexStringBytes();
  }
  /**
   * <pre>
   * Wrapper protocol buffer for the on disk file content.
   * It consists of a serialized LocalTrustedVault and a MD5 digest hex string of
   * the file consistency check.
   * </pre>
   *
   * Protobuf type {@code beltedor.LocalTrustedVaultFileContent}
   */
  public static final class LocalTrustedVaultFileContent extends
      com.google.protobuf.GeneratedMessageLite<
          LocalTrustedVaultFileContent, LocalTrustedVaultFileContent.Builder> implements
      // @@protoc_insertion_point(message_implements:beltedor.LocalTrustedVaultFileContent)
      LocalTrustedVaultFileContentOrBuilder {
    private LocalTrustedVaultFileContent() {
      serializedLocalTrustedVault_ = "";
      md5DigestHexString_ = "";
    }
    private int bitField0_;
    public static final int SERIALIZED_LOCAL_TRUSTED_VAULT_FIELD_NUMBER = 1;
    private java.lang.String serializedLocalTrustedVault_;
    /**
     * <pre>
     * Serialization of the actual LocalTrustedVault.
     * </pre>
     *
     * <code>optional string serialized_local_trusted_vault = 1;</code>
     * @return Whether the serializedLocalTrustedVault field is set.
     */
    @java.lang.Override
    public boolean hasSerializedLocalTrustedVault() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <pre>
     * Serialization of the actual LocalTrustedVault.
     * </pre>
     *
     * <code>optional string serialized_local_trusted_vault = 1;</code>
     * @return The serializedLocalTrustedVault.
     */
    @java.lang.Override
    public java.lang.String getSerializedLocalTrustedVault() {
      return serializedLocalTrustedVault_;
    }
    /**
     * <pre>
     * Serialization of the actual LocalTrustedVault.
     * </pre>
     *
     * <code>optional string serialized_local_trusted_vault = 1;</code>
     * @return The bytes for serializedLocalTrustedVault.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getSerializedLocalTrustedVaultBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(serializedLocalTrustedVault_);
    }
    /**
     * <pre>
     * Serialization of the actual LocalTrustedVault.
     * </pre>
     *
     * <code>optional string serialized_local_trusted_vault = 1;</code>
     * @param value The serializedLocalTrustedVault to set.
     */
    private void setSerializedLocalTrustedVault(
        java.lang.String value) {
      value.getClass();
      bitField0_ |= 0x00000001;
      serializedLocalTrustedVault_ = value;
    }
    /**
     * <pre>
     * Serialization of the actual LocalTrustedVault.
     * </pre>
     *
     * <code>optional string serialized_local_trusted_vault = 1;</code>
     */
    private void clearSerializedLocalTrustedVault() {
      bitField0_ = (bitField0_ & ~0x00000001);
      serializedLocalTrustedVault_ = getDefaultInstance().getSerializedLocalTrustedVault();
    }
    /**
     * <pre>
     * Serialization of the actual LocalTrustedVault.
     * </pre>
     *
     * <code>optional string serialized_local_trusted_vault = 1;</code>
     * @param value The bytes for serializedLocalTrustedVault to set.
     */
    private void setSerializedLocalTrustedVaultBytes(
        com.google.protobuf.ByteString value) {
      serializedLocalTrustedVault_ = value.toStringUtf8();
      bitField0_ |= 0x00000001;
    }

    public static final int MD5_DIGEST_HEX_STRING_FIELD_NUMBER = 2;
    private java.lang.String md5DigestHexString_;
    /**
     * <code>optional string md5_digest_hex_string = 2;</code>
     * @return Whether the md5DigestHexString field is set.
     */
    @java.lang.Override
    public boolean hasMd5DigestHexString() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional string md5_digest_hex_string = 2;</code>
     * @return The md5DigestHexString.
     */
    @java.lang.Override
    public java.lang.String getMd5DigestHexString() {
      return md5DigestHexString_;
    }
    /**
     * <code>optional string md5_digest_hex_string = 2;</code>
     * @return The bytes for md5DigestHexString.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getMd5DigestHexStringBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(md5DigestHexString_);
    }
    /**
     * <code>optional string md5_digest_hex_string = 2;</code>
     * @param value The md5DigestHexString to set.
     */
    private void setMd5DigestHexString(
        java.lang.String value) {
      value.getClass();
      bitField0_ |= 0x00000002;
      md5DigestHexString_ = value;
    }
    /**
     * <code>optional string md5_digest_hex_string = 2;</code>
     */
    private void clearMd5DigestHexString() {
      bitField0_ = (bitField0_ & ~0x00000002);
      md5DigestHexString_ = getDefaultInstance().getMd5DigestHexString();
    }
    /**
     * <code>optional string md5_digest_hex_string = 2;</code>
     * @param value The bytes for md5DigestHexString to set.
     */
    private void setMd5DigestHexStringBytes(
        com.google.protobuf.ByteString value) {
      md5DigestHexString_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultFileContent parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultFileContent parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultFileContent parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultFileContent parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultFileContent parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultFileContent parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultFileContent parseFrom(java.io.InputStream input)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultFileContent parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultFileContent parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultFileContent parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultFileContent parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input);
    }
    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultFileContent parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
              DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultFileContent prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * <pre>
     * Wrapper protocol buffer for the on disk file content.
     * It consists of a serialized LocalTrustedVault and a MD5 digest hex string of
     * the file consistency check.
     * </pre>
     *
     * Protobuf type {@code beltedor.LocalTrustedVaultFileContent}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
            beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultFileContent, Builder> implements
        // @@protoc_insertion_point(builder_implements:beltedor.LocalTrustedVaultFileContent)
        beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultFileContentOrBuilder {
      // Construct using beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultFileContent.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * Serialization of the actual LocalTrustedVault.
       * </pre>
       *
       * <code>optional string serialized_local_trusted_vault = 1;</code>
       * @return Whether the serializedLocalTrustedVault field is set.
       */
      @java.lang.Override
      public boolean hasSerializedLocalTrustedVault() {
        return instance.hasSerializedLocalTrustedVault();
      }
      /**
       * <pre>
       * Serialization of the actual LocalTrustedVault.
       * </pre>
       *
       * <code>optional string serialized_local_trusted_vault = 1;</code>
       * @return The serializedLocalTrustedVault.
       */
      @java.lang.Override
      public java.lang.String getSerializedLocalTrustedVault() {
        return instance.getSerializedLocalTrustedVault();
      }
      /**
       * <pre>
       * Serialization of the actual LocalTrustedVault.
       * </pre>
       *
       * <code>optional string serialized_local_trusted_vault = 1;</code>
       * @return The bytes for serializedLocalTrustedVault.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getSerializedLocalTrustedVaultBytes() {
        return instance.getSerializedLocalTrustedVaultBytes();
      }
      /**
       * <pre>
       * Serialization of the actual LocalTrustedVault.
       * </pre>
       *
       * <code>optional string serialized_local_trusted_vault = 1;</code>
       * @param value The serializedLocalTrustedVault to set.
       * @return This builder for chaining.
       */
      public Builder setSerializedLocalTrustedVault(
          java.lang.String value) {
        copyOnWrite();
        instance.setSerializedLocalTrustedVault(value);
        return this;
      }
      /**
       * <pre>
       * Serialization of the actual LocalTrustedVault.
       * </pre>
       *
       * <code>optional string serialized_local_trusted_vault = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearSerializedLocalTrustedVault() {
        copyOnWrite();
        instance.clearSerializedLocalTrustedVault();
        return this;
      }
      /**
       * <pre>
       * Serialization of the actual LocalTrustedVault.
       * </pre>
       *
       * <code>optional string serialized_local_trusted_vault = 1;</code>
       * @param value The bytes for serializedLocalTrustedVault to set.
       * @return This builder for chaining.
       */
      public Builder setSerializedLocalTrustedVaultBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setSerializedLocalTrustedVaultBytes(value);
        return this;
      }

      /**
       * <code>optional string md5_digest_hex_string = 2;</code>
       * @return Whether the md5DigestHexString field is set.
       */
      @java.lang.Override
      public boolean hasMd5DigestHexString() {
        return instance.hasMd5DigestHexString();
      }
      /**
       * <code>optional string md5_digest_hex_string = 2;</code>
       * @return The md5DigestHexString.
       */
      @java.lang.Override
      public java.lang.String getMd5DigestHexString() {
        return instance.getMd5DigestHexString();
      }
      /**
       * <code>optional string md5_digest_hex_string = 2;</code>
       * @return The bytes for md5DigestHexString.
       */
      @java.lang.Override
      public com.google.protobuf.ByteString
          getMd5DigestHexStringBytes() {
        return instance.getMd5DigestHexStringBytes();
      }
      /**
       * <code>optional string md5_digest_hex_string = 2;</code>
       * @param value The md5DigestHexString to set.
       * @return This builder for chaining.
       */
      public Builder setMd5DigestHexString(
          java.lang.String value) {
        copyOnWrite();
        instance.setMd5DigestHexString(value);
        return this;
      }
      /**
       * <code>optional string md5_digest_hex_string = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearMd5DigestHexString() {
        copyOnWrite();
        instance.clearMd5DigestHexString();
        return this;
      }
      /**
       * <code>optional string md5_digest_hex_string = 2;</code>
       * @param value The bytes for md5DigestHexString to set.
       * @return This builder for chaining.
       */
      public Builder setMd5DigestHexStringBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setMd5DigestHexStringBytes(value);
        return this;
      }

      // @@protoc_insertion_point(builder_scope:beltedor.LocalTrustedVaultFileContent)
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        java.lang.Object arg0, java.lang.Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultFileContent();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "serializedLocalTrustedVault_",
            "md5DigestHexString_",
          };
          java.lang.String info =
              "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1008\u0000\u0002" +
              "\u1008\u0001";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultFileContent> parser = PARSER;
          if (parser == null) {
            synchronized (beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultFileContent.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultFileContent>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:beltedor.LocalTrustedVaultFileContent)
    private static final beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultFileContent DEFAULT_INSTANCE;
    static {
      LocalTrustedVaultFileContent defaultInstance = new LocalTrustedVaultFileContent();
      // New instances are implicitly immutable so no need to make
      // immutable.
      DEFAULT_INSTANCE = defaultInstance;
      com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        LocalTrustedVaultFileContent.class, defaultInstance);
    }

    public static beltedor.LocalTrustedVaultOuterClass.LocalTrustedVaultFileContent getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<LocalTrustedVaultFileContent> PARSER;

    public static com.google.protobuf.Parser<LocalTrustedVaultFileContent> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }


  // @@protoc_insertion_point(outer_class_scope)
}

package org.chromium.components.sync.protocol;

import com.google.protobuf.GeneratedMessageLite;

public final class PowerBookmarkSpecifics extends GeneratedMessageLite< PowerBookmarkSpecifics, PowerBookmarkSpecifics.Builder> implements PowerBookmarkSpecificsOrBuilder
{
  private PowerBookmarkSpecifics (){
    guid_ = "";
    url_ = "";
  }
  private int bitField0_;
  public static final int GUID_FIELD_NUMBER = 1;
  private java.lang.String guid_;
  /**
   * Globally Unique Identifier of the Power entity.
   */
  @java.lang.Override
  public boolean hasGuid() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * Globally Unique Identifier of the Power entity.
   */
  @java.lang.Override
  public java.lang.String getGuid() {
    return guid_;
  }
  /**
   * Globally Unique Identifier of the Power entity.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getGuidBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(guid_);
  }
  /**
   * Globally Unique Identifier of the Power entity.
   */
  private void setGuid(
      java.lang.String value) {
    value.getClass();
    bitField0_ |= 0x00000001;
    guid_ = value;
  }
  /**
   * Globally Unique Identifier of the Power entity.
   */
  private void clearGuid() {
    bitField0_ = (bitField0_ & ~0x00000001);
    guid_ = getDefaultInstance().getGuid();
  }
  /**
   * Globally Unique Identifier of the Power entity.
   */
  private void setGuidBytes(
      com.google.protobuf.ByteString value) {
    guid_= value.toStringUtf8();
    bitField0_ |= 0x00000001;
  }

  public static final int URL_FIELD_NUMBER = 2;
  private java.lang.String url_;
  /**
   * URL of the object
   */
  @java.lang.Override
  public boolean hasUrl() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   * URL of the object
   */
  @java.lang.Override
  public java.lang.String getUrl() {
    return url_;
  }
  /**
   * URL of the object
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getUrlBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(url_);
  }
  /**
   * URL of the object
   */
  private void setUrl(
      java.lang.String value) {
    value.getClass();
    bitField0_ |= 0x00000002;
    url_ = value;
  }
  /**
   * URL of the object
   */
  private void clearUrl() {
    bitField0_ = (bitField0_ & ~0x00000002);
    url_ = getDefaultInstance().getUrl();
  }
  /**
   * URL of the object
   */
  private void setUrlBytes(
      com.google.protobuf.ByteString value) {
    url_= value.toStringUtf8();
    bitField0_ |= 0x00000002;
  }

  /**
   * The type of a power.
   */
  public enum PowerType
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>POWER_TYPE_UNSPECIFIED = 0;</code>
     */
    POWER_TYPE_UNSPECIFIED(0),
    /**
     * <code>POWER_TYPE_MOCK = 1;</code>
     */
    POWER_TYPE_MOCK(1),
    /**
     * <code>POWER_TYPE_NOTE = 2;</code>
     */
    POWER_TYPE_NOTE(2),
    ;

    /**
     * <code>POWER_TYPE_UNSPECIFIED = 0;</code>
     */
    public static final int POWER_TYPE_UNSPECIFIED_VALUE = 0;
    /**
     * <code>POWER_TYPE_MOCK = 1;</code>
     */
    public static final int POWER_TYPE_MOCK_VALUE = 1;
    /**
     * <code>POWER_TYPE_NOTE = 2;</code>
     */
    public static final int POWER_TYPE_NOTE_VALUE = 2;


    @java.lang.Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static PowerType valueOf(int value) {
      return forNumber(value);
    }

    public static PowerType forNumber(int value) {
      switch (value) {
        case 0: return POWER_TYPE_UNSPECIFIED;
        case 1: return POWER_TYPE_MOCK;
        case 2: return POWER_TYPE_NOTE;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<PowerType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        PowerType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<PowerType>() {
            @java.lang.Override
            public PowerType findValueByNumber(int number) {
              return PowerType.forNumber(number);
            }
          };

    public static com.google.protobuf.Internal.EnumVerifier 
        internalGetVerifier() {
      return PowerTypeVerifier.INSTANCE;
    }

    private static final class PowerTypeVerifier implements 
         com.google.protobuf.Internal.EnumVerifier { 
            static final com.google.protobuf.Internal.EnumVerifier           INSTANCE = new PowerTypeVerifier();
            @java.lang.Override
            public boolean isInRange(int number) {
              return PowerType.forNumber(number) != null;
            }
          };

    private final int value;
    private PowerType(int value) {
      this.value = value;
    }
  }

  public static final int POWER_TYPE_FIELD_NUMBER = 3;
  private int powerType_;
  /**
   * The type of the power
   */
  @java.lang.Override public boolean hasPowerType() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  /**
   * The type of the power
   */
  @java.lang.Override public PowerType getPowerType() {
    PowerType result = PowerType.forNumber(powerType_);
    return result == null ? PowerType.POWER_TYPE_UNSPECIFIED : result;
  }
  /**
   * The type of the power
   */
  private void setPowerType(PowerType value) {
    powerType_ = value.getNumber();
    bitField0_ |= 0x00000004;
    }
  /**
   * The type of the power
   */
  private void clearPowerType() {
    bitField0_ = (bitField0_ & ~0x00000004);
    powerType_ = 0;
  }

  public static final int CREATION_TIME_USEC_FIELD_NUMBER = 4;
  private long creationTimeUsec_;
  /**
   * The time when the power is created, in microseconds.
   */
  @java.lang.Override public boolean hasCreationTimeUsec() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  /**
   * The time when the power is created, in microseconds.
   */
  @java.lang.Override public long getCreationTimeUsec() {
    return creationTimeUsec_;
  }
  /**
   * The time when the power is created, in microseconds.
   */
  private void setCreationTimeUsec(long value) {
    bitField0_ |= 0x00000008;
    creationTimeUsec_ = value;
  }
  /**
   * The time when the power is created, in microseconds.
   */
  private void clearCreationTimeUsec() {
    bitField0_ = (bitField0_ & ~0x00000008);
    creationTimeUsec_ = 0L;
  }

  public static final int UPDATE_TIME_USEC_FIELD_NUMBER = 5;
  private long updateTimeUsec_;
  /**
   * The time when the power is last updated, in microseconds.
   */
  @java.lang.Override public boolean hasUpdateTimeUsec() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  /**
   * The time when the power is last updated, in microseconds.
   */
  @java.lang.Override public long getUpdateTimeUsec() {
    return updateTimeUsec_;
  }
  /**
   * The time when the power is last updated, in microseconds.
   */
  private void setUpdateTimeUsec(long value) {
    bitField0_ |= 0x00000010;
    updateTimeUsec_ = value;
  }
  /**
   * The time when the power is last updated, in microseconds.
   */
  private void clearUpdateTimeUsec() {
    bitField0_ = (bitField0_ & ~0x00000010);
    updateTimeUsec_ = 0L;
  }

  public static final int POWER_ENTITY_FIELD_NUMBER = 100;
  private PowerEntity powerEntity_;
  /**
   * The power entity
   */
  @java.lang.Override
  public boolean hasPowerEntity() {
    return ((bitField0_ & 0x00000020) != 0);
  }
  /**
   * The power entity
   */
  @java.lang.Override
  public PowerEntity getPowerEntity() {
    return powerEntity_ == null ? PowerEntity.getDefaultInstance() : powerEntity_;
  }
  /**
   * The power entity
   */
  private void setPowerEntity(PowerEntity value) {
    value.getClass();
  powerEntity_ = value;
    bitField0_ |= 0x00000020;
    }
  /**
   * The power entity
   */
  @java.lang.SuppressWarnings({"ReferenceEquality"})
  private void mergePowerEntity(PowerEntity value) {
    value.getClass();
  if (powerEntity_ != null &&
        powerEntity_ != PowerEntity.getDefaultInstance()) {
      powerEntity_ =
        PowerEntity.newBuilder(powerEntity_).mergeFrom(value).buildPartial();
    } else {
      powerEntity_ = value;
    }
    bitField0_ |= 0x00000020;
  }
  /**
   * The power entity
   */
  private void clearPowerEntity() {
    powerEntity_ = null;
    bitField0_ = (bitField0_ & ~0x00000020);
  }

  public static PowerBookmarkSpecifics parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static PowerBookmarkSpecifics parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PowerBookmarkSpecifics parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static PowerBookmarkSpecifics parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PowerBookmarkSpecifics parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static PowerBookmarkSpecifics parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PowerBookmarkSpecifics parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static PowerBookmarkSpecifics parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static PowerBookmarkSpecifics parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static PowerBookmarkSpecifics parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static PowerBookmarkSpecifics parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static PowerBookmarkSpecifics parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(PowerBookmarkSpecifics prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Builder for {@code PowerBookmarkSpecifics}.
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        PowerBookmarkSpecifics, Builder> implements
      PowerBookmarkSpecificsOrBuilder {
    // Construct using org.chromium.components.sync.protocol.PowerBookmarkSpecifics.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * Globally Unique Identifier of the Power entity.
     */
    @java.lang.Override
    public boolean hasGuid() {
      return instance.hasGuid();
    }
    /**
     * Globally Unique Identifier of the Power entity.
     */
    @java.lang.Override
    public java.lang.String getGuid() {
      return instance.getGuid();
    }
    /**
     * Globally Unique Identifier of the Power entity.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getGuidBytes() {
      return instance.getGuidBytes();
    }
    /**
     * Globally Unique Identifier of the Power entity.
     */
    public Builder setGuid(
        java.lang.String value) {
      copyOnWrite();
      instance.setGuid(value);
      return this;
    }
    /**
     * Globally Unique Identifier of the Power entity.
     */
    public Builder clearGuid() {
      copyOnWrite();
      instance.clearGuid();
      return this;
    }
    /**
     * Globally Unique Identifier of the Power entity.
     */
    public Builder setGuidBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setGuidBytes(value);
      return this;
    }

    /**
     * URL of the object
     */
    @java.lang.Override
    public boolean hasUrl() {
      return instance.hasUrl();
    }
    /**
     * URL of the object
     */
    @java.lang.Override
    public java.lang.String getUrl() {
      return instance.getUrl();
    }
    /**
     * URL of the object
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getUrlBytes() {
      return instance.getUrlBytes();
    }
    /**
     * URL of the object
     */
    public Builder setUrl(
        java.lang.String value) {
      copyOnWrite();
      instance.setUrl(value);
      return this;
    }
    /**
     * URL of the object
     */
    public Builder clearUrl() {
      copyOnWrite();
      instance.clearUrl();
      return this;
    }
    /**
     * URL of the object
     */
    public Builder setUrlBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setUrlBytes(value);
      return this;
    }

    /**
     * The type of the power
     */
    @java.lang.Override
    public boolean hasPowerType() {
      return instance.hasPowerType();
    }
    /**
     * The type of the power
     */
    @java.lang.Override
    public PowerType getPowerType() {
      return instance.getPowerType();
    }
    /**
     * The type of the power
     */
    public Builder setPowerType(PowerType value) {
      copyOnWrite();
      instance.setPowerType(value);
      return this;
    }
    /**
     * The type of the power
     */
    public Builder clearPowerType() {
      copyOnWrite();
      instance.clearPowerType();
      return this;
    }

    /**
     * The time when the power is created, in microseconds.
     */
    @java.lang.Override
    public boolean hasCreationTimeUsec() {
      return instance.hasCreationTimeUsec();
    }
    /**
     * The time when the power is created, in microseconds.
     */
    @java.lang.Override
    public long getCreationTimeUsec() {
      return instance.getCreationTimeUsec();
    }
    /**
     * The time when the power is created, in microseconds.
     */
    public Builder setCreationTimeUsec(long value) {
      copyOnWrite();
      instance.setCreationTimeUsec(value);
      return this;
    }
    /**
     * The time when the power is created, in microseconds.
     */
    public Builder clearCreationTimeUsec() {
      copyOnWrite();
      instance.clearCreationTimeUsec();
      return this;
    }

    /**
     * The time when the power is last updated, in microseconds.
     */
    @java.lang.Override
    public boolean hasUpdateTimeUsec() {
      return instance.hasUpdateTimeUsec();
    }
    /**
     * The time when the power is last updated, in microseconds.
     */
    @java.lang.Override
    public long getUpdateTimeUsec() {
      return instance.getUpdateTimeUsec();
    }
    /**
     * The time when the power is last updated, in microseconds.
     */
    public Builder setUpdateTimeUsec(long value) {
      copyOnWrite();
      instance.setUpdateTimeUsec(value);
      return this;
    }
    /**
     * The time when the power is last updated, in microseconds.
     */
    public Builder clearUpdateTimeUsec() {
      copyOnWrite();
      instance.clearUpdateTimeUsec();
      return this;
    }

    /**
     * The power entity
     */
    @java.lang.Override
    public boolean hasPowerEntity() {
      return instance.hasPowerEntity();
    }
    /**
     * The power entity
     */
    @java.lang.Override
    public PowerEntity getPowerEntity() {
      return instance.getPowerEntity();
    }
    /**
     * The power entity
     */
    public Builder setPowerEntity(PowerEntity value) {
      copyOnWrite();
      instance.setPowerEntity(value);
      return this;
      }
    /**
     * The power entity
     */
    public Builder setPowerEntity(
        PowerEntity.Builder builderForValue) {
      copyOnWrite();
      instance.setPowerEntity(builderForValue.build());
      return this;
    }
    /**
     * The power entity
     */
    public Builder mergePowerEntity(PowerEntity value) {
      copyOnWrite();
      instance.mergePowerEntity(value);
      return this;
    }
    /**
     * The power entity
     */
    public Builder clearPowerEntity() {  copyOnWrite();
      instance.clearPowerEntity();
      return this;
    }
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new PowerBookmarkSpecifics();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "guid_",
            "url_",
            "powerType_",
            PowerType.internalGetVerifier(),
            "creationTimeUsec_",
            "updateTimeUsec_",
            "powerEntity_",
          };
          java.lang.String info =
              "\u0001\u0006\u0000\u0001\u0001d\u0006\u0000\u0000\u0000\u0001\u1008\u0000\u0002" +
              "\u1008\u0001\u0003\u100c\u0002\u0004\u1002\u0003\u0005\u1002\u0004d\u1009\u0005";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<PowerBookmarkSpecifics> parser = PARSER;
        if (parser == null) {
          synchronized (PowerBookmarkSpecifics.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<PowerBookmarkSpecifics>(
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


  private static final PowerBookmarkSpecifics DEFAULT_INSTANCE = new PowerBookmarkSpecifics();
  static {
    GeneratedMessageLite.registerDefaultInstance(
      PowerBookmarkSpecifics.class, DEFAULT_INSTANCE);
  }

  private static volatile com.google.protobuf.Parser<PowerBookmarkSpecifics> PARSER;

  public static PowerBookmarkSpecifics getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static com.google.protobuf.Parser<PowerBookmarkSpecifics> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}

package org.chromium.chrome.browser.tab.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class CouponPersistedTabData {
    private CouponPersistedTabData() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static final class CouponPersistedTabDataProto
            extends GeneratedMessageLite<CouponPersistedTabDataProto, CouponPersistedTabDataProto.Builder>
            implements CouponPersistedTabDataProtoOrBuilder {
        public static final int CODE_FIELD_NUMBER = 2;
        public static final int CURRENCY_CODE_FIELD_NUMBER = 3;
        public static final int DISCOUNT_TYPE_FIELD_NUMBER = 5;
        public static final int DISCOUNT_UNITS_FIELD_NUMBER = 4;
        private static final CouponPersistedTabDataProto DEFAULT_INSTANCE;
        public static final int NAME_FIELD_NUMBER = 1;
        private static volatile Parser<CouponPersistedTabDataProto> PARSER;
        private int bitField0_;
        private String code_ = "";
        private String currencyCode_ = "";
        private long discountUnits_;
        private int discountType_ = 1;
        private String name_ = "";

        private CouponPersistedTabDataProto() {
        }

        public enum DiscountType implements Internal.EnumLite {
            PERCENT_OFF(1),
            AMOUNT_OFF(2),
            UNKNOWN(3);
            
            public static final int AMOUNT_OFF_VALUE = 2;
            public static final int PERCENT_OFF_VALUE = 1;
            public static final int UNKNOWN_VALUE = 3;
            private static final Internal.EnumLiteMap<DiscountType> internalValueMap;
            private final int value;

            @Override
            public final int getNumber() {
                return this.value;
            }

            static {
                internalValueMap = new Internal.EnumLiteMap<DiscountType>() {
                    @Override
                    public DiscountType findValueByNumber(int number) {
                        return DiscountType.forNumber(number);
                    }
                };
            }

            @Deprecated
            public static DiscountType valueOf(int value) {
                return forNumber(value);
            }

            public static DiscountType forNumber(int value) {
                if (value == 1) {
                    return PERCENT_OFF;
                }
                if (value == 2) {
                    return AMOUNT_OFF;
                }
                if (value != 3) {
                    return null;
                }
                return UNKNOWN;
            }

            public static Internal.EnumLiteMap<DiscountType> internalGetValueMap() {
                return internalValueMap;
            }

            private static final class DiscountTypeVerifier implements Internal.EnumVerifier {
                static final Internal.EnumVerifier INSTANCE = new DiscountTypeVerifier();

                private DiscountTypeVerifier() {
                }

                @Override
                public boolean isInRange(int number) {
                    return DiscountType.forNumber(number) != null;
                }
            }

            public static Internal.EnumVerifier internalGetVerifier() {
                return DiscountTypeVerifier.INSTANCE;
            }

            private DiscountType(int value) {
                this.value = value;
            }
        }

        @Override
        public boolean hasName() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override
        public String getName() {
            return this.name_;
        }

        @Override
        public ByteString getNameBytes() {
            return ByteString.copyFromUtf8(this.name_);
        }

        private void setName(String value) {
            value.getClass();
            this.bitField0_ |= 1;
            this.name_ = value;
        }

        private void clearName() {
            this.bitField0_ &= -2;
            this.name_ = getDefaultInstance().getName();
        }

        private void setNameBytes(ByteString value) {
            this.name_ = value.toStringUtf8();
            this.bitField0_ |= 1;
        }

        @Override
        public boolean hasCode() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override
        public String getCode() {
            return this.code_;
        }

        @Override
        public ByteString getCodeBytes() {
            return ByteString.copyFromUtf8(this.code_);
        }

        private void setCode(String value) {
            value.getClass();
            this.bitField0_ |= 2;
            this.code_ = value;
        }

        private void clearCode() {
            this.bitField0_ &= -3;
            this.code_ = getDefaultInstance().getCode();
        }

        private void setCodeBytes(ByteString value) {
            this.code_ = value.toStringUtf8();
            this.bitField0_ |= 2;
        }

        @Override
        public boolean hasCurrencyCode() {
            return (this.bitField0_ & 4) != 0;
        }

        @Override
        public String getCurrencyCode() {
            return this.currencyCode_;
        }

        @Override
        public ByteString getCurrencyCodeBytes() {
            return ByteString.copyFromUtf8(this.currencyCode_);
        }

        private void setCurrencyCode(String value) {
            value.getClass();
            this.bitField0_ |= 4;
            this.currencyCode_ = value;
        }

        private void clearCurrencyCode() {
            this.bitField0_ &= -5;
            this.currencyCode_ = getDefaultInstance().getCurrencyCode();
        }

        private void setCurrencyCodeBytes(ByteString value) {
            this.currencyCode_ = value.toStringUtf8();
            this.bitField0_ |= 4;
        }

        @Override
        public boolean hasDiscountUnits() {
            return (this.bitField0_ & 8) != 0;
        }

        @Override
        public long getDiscountUnits() {
            return this.discountUnits_;
        }

        private void setDiscountUnits(long value) {
            this.bitField0_ |= 8;
            this.discountUnits_ = value;
        }

        private void clearDiscountUnits() {
            this.bitField0_ &= -9;
            this.discountUnits_ = 0;
        }

        @Override
        public boolean hasDiscountType() {
            return (this.bitField0_ & 16) != 0;
        }

        @Override
        public DiscountType getDiscountType() {
            DiscountType result = DiscountType.forNumber(this.discountType_);
            return result == null ? DiscountType.PERCENT_OFF : result;
        }

        private void setDiscountType(DiscountType value) {
            this.discountType_ = value.getNumber();
            this.bitField0_ |= 16;
        }

        private void clearDiscountType() {
            this.bitField0_ &= -17;
            this.discountType_ = 1;
        }

        public static CouponPersistedTabDataProto parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CouponPersistedTabDataProto parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CouponPersistedTabDataProto parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CouponPersistedTabDataProto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CouponPersistedTabDataProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CouponPersistedTabDataProto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CouponPersistedTabDataProto parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CouponPersistedTabDataProto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CouponPersistedTabDataProto parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static CouponPersistedTabDataProto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CouponPersistedTabDataProto parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static CouponPersistedTabDataProto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(CouponPersistedTabDataProto prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new CouponPersistedTabDataProto();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0005\u0000\u0001\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u1008\u0000\u0002\u1008\u0001\u0003\u1008\u0002\u0004\u1002\u0003\u0005\u100c\u0004", new Object[]{"bitField0_", "name_", "code_", "currencyCode_", "discountUnits_", "discountType_", DiscountType.internalGetVerifier()});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER: {
                    // Lazily creates the shared parser with double-checked locking.
                    Parser<CouponPersistedTabDataProto> parser = PARSER;
                    if (parser == null) {
                        synchronized (CouponPersistedTabDataProto.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            CouponPersistedTabDataProto couponPersistedTabDataProto = new CouponPersistedTabDataProto();
            DEFAULT_INSTANCE = couponPersistedTabDataProto;
            GeneratedMessageLite.registerDefaultInstance(CouponPersistedTabDataProto.class, couponPersistedTabDataProto);
        }

        public static CouponPersistedTabDataProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<CouponPersistedTabDataProto> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public static final class Builder extends GeneratedMessageLite.Builder<CouponPersistedTabDataProto, Builder> implements CouponPersistedTabDataProtoOrBuilder {
            private Builder() {
                super(CouponPersistedTabDataProto.DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasName() {
                return this.instance.hasName();
            }

            @Override
            public String getName() {
                return this.instance.getName();
            }

            @Override
            public ByteString getNameBytes() {
                return this.instance.getNameBytes();
            }

            public Builder setName(String value) {
                copyOnWrite();
                ((CouponPersistedTabDataProto) this.instance).setName(value);
                return this;
            }

            public Builder clearName() {
                copyOnWrite();
                ((CouponPersistedTabDataProto) this.instance).clearName();
                return this;
            }

            public Builder setNameBytes(ByteString value) {
                copyOnWrite();
                ((CouponPersistedTabDataProto) this.instance).setNameBytes(value);
                return this;
            }

            @Override
            public boolean hasCode() {
                return this.instance.hasCode();
            }

            @Override
            public String getCode() {
                return this.instance.getCode();
            }

            @Override
            public ByteString getCodeBytes() {
                return this.instance.getCodeBytes();
            }

            public Builder setCode(String value) {
                copyOnWrite();
                ((CouponPersistedTabDataProto) this.instance).setCode(value);
                return this;
            }

            public Builder clearCode() {
                copyOnWrite();
                ((CouponPersistedTabDataProto) this.instance).clearCode();
                return this;
            }

            public Builder setCodeBytes(ByteString value) {
                copyOnWrite();
                ((CouponPersistedTabDataProto) this.instance).setCodeBytes(value);
                return this;
            }

            @Override
            public boolean hasCurrencyCode() {
                return this.instance.hasCurrencyCode();
            }

            @Override
            public String getCurrencyCode() {
                return this.instance.getCurrencyCode();
            }

            @Override
            public ByteString getCurrencyCodeBytes() {
                return this.instance.getCurrencyCodeBytes();
            }

            public Builder setCurrencyCode(String value) {
                copyOnWrite();
                ((CouponPersistedTabDataProto) this.instance).setCurrencyCode(value);
                return this;
            }

            public Builder clearCurrencyCode() {
                copyOnWrite();
                ((CouponPersistedTabDataProto) this.instance).clearCurrencyCode();
                return this;
            }

            public Builder setCurrencyCodeBytes(ByteString value) {
                copyOnWrite();
                ((CouponPersistedTabDataProto) this.instance).setCurrencyCodeBytes(value);
                return this;
            }

            @Override
            public boolean hasDiscountUnits() {
                return this.instance.hasDiscountUnits();
            }

            @Override
            public long getDiscountUnits() {
                return this.instance.getDiscountUnits();
            }

            public Builder setDiscountUnits(long value) {
                copyOnWrite();
                ((CouponPersistedTabDataProto) this.instance).setDiscountUnits(value);
                return this;
            }

            public Builder clearDiscountUnits() {
                copyOnWrite();
                ((CouponPersistedTabDataProto) this.instance).clearDiscountUnits();
                return this;
            }

            @Override
            public boolean hasDiscountType() {
                return this.instance.hasDiscountType();
            }

            @Override
            public DiscountType getDiscountType() {
                return this.instance.getDiscountType();
            }

            public Builder setDiscountType(DiscountType value) {
                copyOnWrite();
                ((CouponPersistedTabDataProto) this.instance).setDiscountType(value);
                return this;
            }

            public Builder clearDiscountType() {
                copyOnWrite();
                ((CouponPersistedTabDataProto) this.instance).clearDiscountType();
                return this;
            }
        }
    }

    public interface CouponPersistedTabDataProtoOrBuilder extends MessageLiteOrBuilder {
        String getCode();

        ByteString getCodeBytes();

        String getCurrencyCode();

        ByteString getCurrencyCodeBytes();

        CouponPersistedTabDataProto.DiscountType getDiscountType();

        long getDiscountUnits();

        String getName();

        ByteString getNameBytes();

        boolean hasCode();

        boolean hasCurrencyCode();

        boolean hasDiscountType();

        boolean hasDiscountUnits();

        boolean hasName();
    }
}

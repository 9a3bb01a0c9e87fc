/*
 * Turns numeric strings and floats into display text. It can fix or truncate decimal places, trim
 * trailing zeros, or use a compact form that writes a long run of leading fraction zeros as a
 * small subscript count. Most methods catch parse and index errors and fall back to an empty
 * string or to the input as given, wrapped in start and end where those are passed.
 * priceConversion multiplies an amount by a cached USD rate and formats it through
 * getNumber4PriceOnlyDecimal. The other methods work alone, apart from the shared zero-trimming
 * helpers.
 */
package org.chromium.broearn_browser.chrome.browser.app.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.SubscriptSpan;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import org.velretix.backend_api.VelretixBackendServicePriceConversion;

public class NumberFormatUtils {
    /**
     * 保留两位小数
     *
     * @param num
     * @return
     */
    public static String twoDecimalPlaces(String num) {
        try {
            BigDecimal price = new BigDecimal(num);
            // DecimalFormat rounds half-even, so "2.125" gives "2.12" and "3" gives "3.00";
            // transNumNoZeros then trims these to "2.12" and "3".
            DecimalFormat decimalFormat = new DecimalFormat("0.00");//格式化小数
            String p = decimalFormat.format(price);//format 返回的是字符串
            String s = transNumNoZeros(p);
            return s;
        } catch (Throwable e) {
            return "";

        }
    }

    /**
     * 保留2位小数,不足的后面直接0补上
     *
     * @param num
     */
    public static String retainDecimal(String num) {
        try {
            BigDecimal price = new BigDecimal(num);
            // There are always two digits after the point, with half-even rounding: "3" gives
            // "3.00" and "1.236" gives "1.24".
            DecimalFormat df = new DecimalFormat("0.00");
            return df.format(price);//format 返回的是字符串

        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 保留2位小数(不会四舍五入 超过直接去除)
     *
     * @param num
     * @return
     */
    public static String getLastSecondDecimal(float num) {
        try {
            // The float's shortest decimal text is used, so 0.29f gives "0.29". NaN or infinity
            // gives "".
            BigDecimal bigDeci = new BigDecimal(String.valueOf(num));
            // DOWN truncates toward zero: 1.239f gives "1.23", -1.239f gives "-1.23" and 2f gives
            // "2.00".
            String tmpStr = bigDeci.setScale(2, RoundingMode.DOWN).toString();
            return tmpStr;
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * 去除末尾的零
     *
     * @param s
     * @return
     */
    public static String transNumNoZeros(String s) {
        // Only strings with a '.' after the first character are trimmed, so "100" keeps its zeros
        // and ".50" is returned unchanged.
        if (s.indexOf(".") > 0) {
            // The whole run of zeros at the end is removed: "12.500" gives "12.5", and "3.00"
            // gives "3.", which the next line turns into "3".
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    /**
     * 最多保留4位小数(超过直接截取),去除末尾的0,前后分别加上start和end
     *
     * @param s
     * @return
     */
    public static String getOnlyNumber4price(String s, String start, String end) {
        String result;
        if (s.contains(".")) {
            try {
                // A price such as "5." splits into one part, so split[1] throws and the catch
                // returns start + "5." + end.
                String[] split = s.split("\\.");
                if (split[1].length() > 4) {
                    //超出4位 直接截取
                    String str;
                    // This truncates and never rounds: "1.234567" gives "1.2345", "2.10000" gives
                    // "2.1000" and then "2.1", and "3.00000" leaves an empty fraction and so just
                    // "3".
                    str = split[1].substring(0, 4);
                    str = removeEndZero(str);
                    result = start + split[0] + (str.isEmpty() ? "" : "." + str) + end;
                } else {
                    //执行检查末尾0
                    String str;
                    str = split[1];
                    str = removeEndZero(str);
                    result = start + split[0] + (str.isEmpty() ? "" : "." + str) + end;
                }
            } catch (Exception e) {
                result = start + s + end;
            }
        } else {
            //不存在小数
            result = start + s + end;
        }
        return result;
    }

    /**
     * Returns str without its trailing '0' characters, and posLength ends at the first of them:
     * "2100" sets posLength 2 and gives "21", "0000" gives "" and "" stays "".
     */
    private static String removeEndZero(String str) {
        char[] chars = str.toCharArray();
        int posLength = -1;
        for (int j = chars.length - 1; j >= 0; j--) {
            if (chars[j] != '0') {
                break;
            }
            posLength = j;
        }
        if (posLength != -1) {
            str = str.substring(0, posLength);
        }
        return str;
    }

    /**
     * 价格转换--显示美元
     *
     * @param bcdValue
     * @return
     */
    public static String priceConversion(String bcdValue) {
        String value;
        //获取
        String cache = VelretixBackendServicePriceConversion.GetPriceConversionFromCache("PUT", "USD");
        try {
            // The cached rate is parsed as a double, so a null or non-numeric cache value, like a
            // bad bcdValue, lands in the catch and gives "".
            double multiply = Double.parseDouble(bcdValue) * Double.parseDouble(cache);
            // toPlainString keeps the product out of exponent form, and toString() drops the
            // spans. A product of 1.23456 comes back as "1.23".
            value = NumberFormatUtils.getNumber4PriceOnlyDecimal(BigDecimal.valueOf(multiply).toPlainString()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            value = "";
        }
        return value;
    }

    /**
     * 最多保留4位小数(超过直接截取)
     * <p>
     * 如果小数部分以4个及以上的0开头, 显示为 0 + 下标的0的个数 + 后面1~2位数字
     *
     * @param price
     * @param start 前面添加
     * @param end   后面添加
     * @return
     */
    public static SpannableString getNumber4Price(String price, String start, String end) {
        String result;
        SpannableString mSpannableString;
        try {
            if (price.contains(".")) {
                String[] split = price.split("\\.");
                String split1 = split[1];
                char[] chars = split1.toCharArray();
                int posLength = 0;
                // posLength ends as the index of the last zero in the leading run, or 0 when the
                // fraction starts with a non-zero digit; both "05" and "5" leave 0.
                for (int j = 0; j < chars.length; j++) {
                    if (chars[j] == '0') {
                        posLength = j;
                    } else {
                        break;
                    }
                }
                // This is true when the fraction is all zeros or a single digit, which is then cut
                // to 4 digits as is: "1.000000" gives "1.0000".
                if (posLength == split1.length() - 1) {
                    if (split1.length() > 4) {
                        split1 = split1.substring(0, 4);
                    }
                } else {
                    // posLength >= 3 means at least four leading zeros. The fraction "000012345"
                    // gives posLength 3, smallDigit "4" and bigDigit "12", so "0.000012345" with
                    // empty start and end shows "0.0412" with the "4" drawn small and lowered.
                    if (posLength >= 3) {
                        //以0开头
                        String bigDigit;
                        String smallRsult;
                        //表示位数
                        String smallDigit = (posLength + 1) + "";
                        // Only one digit follows the zeros here: the fraction "000007" gives
                        // smallDigit "5" and bigDigit "7".
                        if ((split1.length() - 1 - posLength) < 2) {
                            bigDigit = split1.substring(posLength + 1, posLength + 2);
                        } else {
                            bigDigit = split1.substring(posLength + 1, posLength + 3);
                        }

                        smallRsult = start + split[0] + "." + "0" + smallDigit + bigDigit + end;
                        mSpannableString = new SpannableString(smallRsult);
                        // first is the index just past ".0", where the zero count begins, and both
                        // spans cover exactly smallDigit's characters at 8dp.
                        int first = (start + split[0] + "." + "0").length();
                        mSpannableString.setSpan(new AbsoluteSizeSpan(8, true), first, first + smallDigit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 省略部分的字体减小
                        mSpannableString.setSpan(new SubscriptSpan(), first, first + smallDigit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        return mSpannableString;
                    } else {
                        // With fewer than four leading zeros the fraction is truncated without
                        // rounding or zero trimming: "1.23456" gives "1.2345" and "0.00709" gives
                        // "0.0070".
                        if (split1.length() > 4) {
                            split1 = split1.substring(0, 4);
                        }

                    }
                }
                result = start + split[0] + "." + split1 + end;
                mSpannableString = new SpannableString(result);

            } else {
                result = start + price + end;
                mSpannableString = new SpannableString(result);
            }

        } catch (Exception e) {
            result = start + price + end;
            mSpannableString = new SpannableString(result);
        }
        return mSpannableString;
    }

    /**
     * 最多保留前4个字符(超过直接截取)
     * <p>
     * 如果以4个及以上的0开头, 显示为 0 + 下标的0的个数 + 后面1~2位数字
     *
     * @param price
     * @return
     */
    public static SpannableString getNumber4PriceOnlyDecimal(String price) {

        String result;
        SpannableString mSpannableString;
        try {
            char[] chars = price.toCharArray();
            int posLength = 0;
            // The zero run is counted over the whole string, so "0.00001" stops at the '.' with
            // posLength 0 and is cut to "0.00". The subscript form needs input such as "000012"
            // that itself starts with four zeros.
            for (int j = 0; j < chars.length; j++) {
                if (chars[j] == '0') {
                    posLength = j;
                } else {
                    break;
                }
            }
            if (posLength == price.length() - 1) {
                if (price.length() > 4) {
                    price = price.substring(0, 4);
                }
            } else {
                if (posLength >= 3) {
                    //以0开头
                    String smallRsult;
                    String bigDigit;
                    String smallDigit = (posLength + 1) + "";//表示位数
                    if ((price.length() - 1 - posLength) < 2) {
                        bigDigit = price.substring(posLength + 1, posLength + 2);
                    } else {
                        bigDigit = price.substring(posLength + 1, posLength + 3);
                    }
                    smallRsult = "0" + smallDigit + bigDigit;
                    mSpannableString = new SpannableString(smallRsult);
                    // smallRsult always starts with '0' and the count is at least 4, so indexOf
                    // finds the count at index 1: "000012345" gives "0412" with the "4" styled.
                    int first = smallRsult.indexOf(smallDigit);
                    mSpannableString.setSpan(new AbsoluteSizeSpan(8, true), first, first + smallDigit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 省略部分的字体减小
                    mSpannableString.setSpan(new SubscriptSpan(), first, first + smallDigit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    return mSpannableString;
                } else {
                    if (price.length() > 4) {
                        // The first four characters are kept, the point included: "12.3456" gives
                        // "12.3".
                        price = price.substring(0, 4);
                    }

                }
            }
            mSpannableString = new SpannableString(price);

        } catch (Exception e) {
            mSpannableString = new SpannableString(price);
        }
        return mSpannableString;
    }


    /**
     * 保留2位小数
     *
     * @param num
     * @return
     */
    public static String getNoZeroFloat(float num) {
        // The float's decimal text is made plain, so 1.0E10f becomes "10000000000" and 1.0E-5f
        // becomes "0.000010". NaN and Infinity pass through as their names.
        String value = Float.isNaN(num) || Float.isInfinite(num) ? String.valueOf(num) : new BigDecimal(String.valueOf(num)).toPlainString();
        if (value.contains(".")) {
            String[] split = value.split("\\.");
            String u;
            // The fraction is cut to two digits without rounding and kept only if one of them is
            // non-zero: 1.205f gives "1.20", 2.5f gives "2.5", 3.0f gives "3" and 0.004f gives
            // "0".
            if (split[1].length() > 2) {
                u = split[1].substring(0, 2);
            } else {
                u = split[1];
            }
            for (int i = 0; i < u.length(); i++) {
                if (u.charAt(i) != '0') {
                    //不为0保留
                    value = split[0] + "." + u;
                    break;
                }
                if (i == u.length() - 1) {
                    value = split[0];
                }


            }
        }

        return value;
    }
}

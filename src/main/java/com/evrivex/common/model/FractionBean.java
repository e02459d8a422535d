/*
 * Models a fraction held in two int fields, does its arithmetic, comparison and text output, and
 * lets it travel in an Android Parcel. The public constructors reject a zero denominator. The
 * arithmetic methods cross-multiply and build their results through the reducing constructor,
 * which divides both parts by calculateGCD. Parcel restoring goes through CREATOR and the
 * protected Parcel constructor, which read the two ints in the order writeToParcel writes them.
 */
package com.evrivex.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrivex.common.utils.MathUtils;

import java.math.BigDecimal;

public class FractionBean implements Parcelable, Comparable<FractionBean> {
    /**
     * 分子
     */
    public int up;
    /**
     * 分母
     */
    public int down;

    private FractionBean(){}

    public FractionBean(int up, int down) {
        if (down != 0) {
            this.up = up;
            this.down = down;
        } else {
            throw new IllegalArgumentException("fraction down cannot be zero");
        }
    }

    /**
     * When isReduce is set, both parts are divided by their gcd, which is never negative, so each
     * part keeps its sign: 4/-6 becomes 2/-3.
     */
    public FractionBean(int up, int down, boolean isReduce) {
        if (down != 0) {
            this.up = up;
            this.down = down;
            if(isReduce) {
                int gcd = calculateGCD(up, down);
                this.up /= gcd;
                this.down /= gcd;
            }
        } else {
            throw new IllegalArgumentException("fraction down cannot be zero");
        }
    }

    public static final FractionBean ZERO = new FractionBean(0, 1);

    public String toString() {
        if(isInteger()) {
            // Only reached when up divides evenly, so the ceiling equals the exact quotient: 6/3
            // prints "2", while 7/3 prints "7/3".
            return String.valueOf(getCeilIntValue());
        }else {
            return up + "/" + down;
        }
    }

    /**
     * Multiplies the denominator by number, then divides both parts by the gcd of this fraction's
     * own parts: 2/4 divided by 3 gives 2/12, and gcd(2,4)=2 turns that into 1/6. A zero number
     * makes the constructor throw.
     */
    public FractionBean divide(int number){
        FractionBean fraction =  new FractionBean(this.up, this.down * number);
        int gcd = calculateGCD(this.up, this.down);
        fraction.up /= gcd;
        fraction.down /= gcd;
        return fraction;
    }

    public FractionBean multiply(int number) {
        int newUp = number * this.up;
        return new FractionBean(newUp, this.down, true);
    }

    public FractionBean add(FractionBean secondFraction) {
        // Cross-multiplies over the product of the denominators, so 1/2 + 1/3 gives 5/6 before
        // reduction; all products are int, so very large parts wrap around silently.
        int newUp = this.up * secondFraction.down + secondFraction.up * this.down;
        int newDown = this.down * secondFraction.down;
        return new FractionBean(newUp, newDown, true);
    }

    public FractionBean subtract(FractionBean secondFraction) {
        int newUp = this.up * secondFraction.down - secondFraction.up * this.down;
        int newDown = this.down * secondFraction.down;
        return new FractionBean(newUp, newDown, true);
    }

    public FractionBean multiply(FractionBean secondFraction) {
        int newUp = this.up * secondFraction.up;
        int newDown = this.down * secondFraction.down;
        return new FractionBean(newUp, newDown, true);
    }

    public FractionBean divide(FractionBean secondFraction) {
        // Checked here because the divisor's numerator becomes the new denominator; without this
        // check the constructor would throw IllegalArgumentException instead.
        if (secondFraction.up == 0) {
            throw new ArithmeticException("除数不能为零");
        }
        int newUp = this.up * secondFraction.down;
        int newDown = this.down * secondFraction.up;
        return new FractionBean(newUp, newDown, true);
    }

    public boolean isInteger(){
        return (this.up % down) == 0;
    }

    public int getIntValue() {
        return MathUtils.INSTANCE.div(new BigDecimal(this.up), new BigDecimal(this.down)).intValue();
    }

    public int getCeilIntValue() {
        int mod = this.up % this.down;
        int div = this.up / this.down;
        // Java division truncates toward zero, which is already the ceiling for negative results,
        // so one is added only when there is a remainder and the signs agree: 7/2 gives 4, while
        // -7/2 gives -3.
        if (mod != 0 && (this.up > 0) == (this.down > 0)) {
            div++;
        }
        return div;
    }

    /**
     * Reads up and then down, matching writeToParcel; this path does not check for a zero
     * denominator.
     */
    protected FractionBean(Parcel in) {
        up = in.readInt();
        down = in.readInt();
    }

    public static final Creator<FractionBean> CREATOR = new Creator<FractionBean>() {
        @Override
        public FractionBean createFromParcel(Parcel source) {
            return new FractionBean(source);
        }

        @Override
        public FractionBean[] newArray(int size) {
            return new FractionBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.up);
        dest.writeInt(this.down);
    }

    /**
     * Euclid's algorithm: gcd(12,18) steps through (18,12), (12,6) and (6,0) and returns 6. With a
     * zero first argument it returns |b|, so 0/5 reduces to 0/1.
     */
    public static int calculateGCD(int a, int b) {
        while (b != 0) {
            int temp = b;
            b = a % b;
            a = temp;
        }
        return Math.abs(a);
    }

    @Override
    public int compareTo(FractionBean o) {
        // Products are widened to long so the cross-multiplication cannot overflow; the order
        // matches the numeric value when both denominators have the same sign.
        long leftProduct = (long) this.up * o.down;
        long rightProduct = (long) o.up * this.down;
        return Long.compare(leftProduct, rightProduct);
    }
}

/*
 * Models a fraction as an int numerator up over an int denominator down, with arithmetic that
 * returns new instances and leaves the operands unchanged. add, subtract, both multiply methods
 * and divide(FractionEntity) reduce their result through calculateGCD. divide(int) instead reduces
 * by the divisor of the original fraction. compareTo orders by cross-multiplication, and the
 * Parcel form is just the two ints.
 */
package com.evrivex.clientlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrivex.clientlib.util.MathUtils;

import java.math.BigDecimal;

public class FractionEntity implements Parcelable, Comparable<FractionEntity>{

    /**
     * Shared instance whose up and down are public and mutable, so changing them would change ZERO
     * for every user.
     */
    public static final FractionEntity ZERO = new FractionEntity(0, 1);

    public int up; // 分数的上
    public int down; // 分数的下

    private FractionEntity() {
    }

    public FractionEntity(int up, int down) {
        if (down == 0) {
            throw new IllegalArgumentException("fraction down cannot be zero");
        }
        this.up = up;
        this.down = down;
    }

    public FractionEntity(int up, int down, boolean isCalculateGreatestCommonDivisor) {
        if (down == 0) {
            throw new IllegalArgumentException("fraction down cannot be zero");
        }
        // Reduction divides both parts by their GCD: (6, 8, true) gives 3/4 and (0, 5, true) gives
        // 0/1. The sign of down is not normalised, so (3, -6, true) gives 1/-2.
        this.up = up;
        this.down = down;
        if (isCalculateGreatestCommonDivisor) {
            int gcd = calculateGCD(up, down);
            this.up /= gcd;
            this.down /= gcd;
        }
    }

    @Override
    public String toString() {
        // An exact integer prints as its value, so 6/3 gives "2". Otherwise the stored parts print
        // as they are, possibly unreduced, so 2/4 gives "2/4".
        if (isInteger()) {
            return String.valueOf(getCeilIntValue());
        } else {
            return up + "/" + down;
        }
    }



    // 除以整数，结果按原分数的最大公约数约分
    public FractionEntity divide(int i) {
        // For example, 2/4 divided by 3 becomes 2/12 and then 1/6, while 3/4 divided by 3 stays
        // 3/12. An i of 0 makes the denominator 0, and the constructor throws.
        FractionEntity fractionEntity = new FractionEntity(this.up, this.down * i);
        int gcd = calculateGCD(this.up, this.down);
        fractionEntity.up /= gcd;
        fractionEntity.down /= gcd;
        return fractionEntity;
    }

    // 乘以整数并约分
    public FractionEntity multiply(int i) {
        return new FractionEntity(up * i, down, true);
    }

    // 加法运算：a/b + c/d = (ad + bc) / bd
    public FractionEntity add(FractionEntity other) {
        // The products are computed in int, so both parts must stay within int range. Example: 1/2
        // + 1/3 gives (3 + 2)/6 = 5/6.
        int numerator = this.up * other.down + other.up * this.down;
        int denominator = this.down * other.down;
        return new FractionEntity(numerator, denominator, true);
    }

    // 减法运算：a/b - c/d = (ad - bc) / bd
    public FractionEntity subtract(FractionEntity other) {
        int numerator = this.up * other.down - other.up * this.down;
        int denominator = this.down * other.down;
        return new FractionEntity(numerator, denominator, true);
    }

    // 乘法运算：a/b × c/d = ac / bd
    public FractionEntity multiply(FractionEntity other) {
        int numerator = this.up * other.up;
        int denominator = this.down * other.down;
        return new FractionEntity(numerator, denominator, true);
    }

    // 除法运算：a/b ÷ c/d = a/b × d/c = ad / bc
    public FractionEntity divide(FractionEntity other) {
        // The check runs before multiplying, so a zero divisor raises ArithmeticException instead
        // of producing a zero denominator. Example: 1/2 ÷ 3/4 gives 4/6, which reduces to 2/3.
        if (other.up == 0) {
            throw new ArithmeticException("除数不能为零");
        }
        int numerator = this.up * other.down;
        int denominator = this.down * other.up;
        return new FractionEntity(numerator, denominator, true);
    }

    public boolean isInteger() {
        return up % down == 0;
    }

    public int getIntValue() {
        // Divides through MathUtils on BigDecimal values, and intValue then drops any fractional
        // part of the quotient.
        BigDecimal divide = MathUtils.INSTANCE.div(new BigDecimal(up), new BigDecimal(down));
        return divide.intValue();
    }

    // 判断分数是否大于等于 整值 ，大于返回大于值，等于返回当前值
    public int getCeilIntValue() {
        // For positive values this is the ceiling. 7/2 has remainder 1 and quotient 3, giving 4,
        // while 6/3 has remainder 0 and gives 2.
        int remainder = up % down;
        int integer = up / down;
        if (remainder != 0) {
            integer += 1;
        }
        return integer;
    }

    protected FractionEntity(Parcel in) {
        this.up = in.readInt();
        this.down = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.up);
        dest.writeInt(this.down);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FractionEntity> CREATOR = new Creator<FractionEntity>() {
        @Override
        public FractionEntity createFromParcel(Parcel in) {
            return new FractionEntity(in);
        }

        @Override
        public FractionEntity[] newArray(int size) {
            return new FractionEntity[size];
        }
    };

    public static int calculateGCD(int a, int b) {
        // Uses Euclid's algorithm on the remainder, and the absolute value keeps the result
        // positive. For example, gcd(0, 5) is 5.
        int temp;
        while (b != 0) {
            temp = a;
            a = b;
            b = temp % b;
        }
        return Math.abs(a);
    }

    @Override
    public int compareTo(FractionEntity f) {
        // The cross products are widened to long so they cannot overflow. The ordering holds when
        // both denominators are positive.
        return Long.compare((long)this.up * f.down, (long)f.up * this.down);
    }
}

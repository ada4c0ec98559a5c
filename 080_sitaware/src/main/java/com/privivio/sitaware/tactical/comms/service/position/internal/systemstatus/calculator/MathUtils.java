package com.privivio.sitaware.tactical.comms.service.position.internal.systemstatus.calculator;

/**
 * Solves the quadratic equations of the moon rise and set calculation.
 */
final class MathUtils {

    private MathUtils() {
    }

    /**
     * Solves a*x^2 + b*x + c = 0. With a = 0 the equation is linear and both roots are its one root.
     *
     * @return the real roots, or null if there are none
     */
    static EquationResult solveQuadraticEquation(double a, double b, double c) {
        if (a == 0) {
            return b == 0 ? null : new EquationResult(-c / b, -c / b);
        }
        double discriminant = b * b - 4 * a * c;
        if (discriminant < 0) {
            return null;
        }
        double root = Math.sqrt(discriminant);
        return new EquationResult((-b + root) / (2 * a), (-b - root) / (2 * a));
    }

    /**
     * The two roots of a quadratic equation.
     */
    static final class EquationResult {
        private final double x1;
        private final double x2;

        EquationResult(double x1, double x2) {
            this.x1 = x1;
            this.x2 = x2;
        }

        double getX1() {
            return x1;
        }

        double getX2() {
            return x2;
        }
    }
}

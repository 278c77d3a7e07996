/*
 * Checks that DiscountCalculator turns package prices into a monthly figure: the tests expect
 * weekly prices times four, annual prices divided by twelve, and lifetime prices unchanged. Before
 * each test, setUp builds weekly, monthly and annual products from RevenueCat packages and hands
 * all three to a new calculator.
 */
package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.tests

import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.StoreProduct
import org.junit.Assert
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.productProvider.DiscountCalculator
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.productProvider.models.ProductInformation

// Robolectric: a product's subscription message names the running app
@RunWith(RobolectricTestRunner::class)
class DiscountCalculatorTests {

    lateinit var discountCalculator: DiscountCalculator
    lateinit var weeklyProduct: ProductInformation
    lateinit var monthlyProduct: ProductInformation
    lateinit var annualProduct: ProductInformation

    /**
     * Each price is given twice, as a display string and in micros (millionths of the currency
     * unit), so 2_000_000 micros matches "£2.00".
     */
    private fun product(type: PackageType, formatted: String, micros: Long) = ProductInformation(
        Package(type.name, type, StoreProduct(type.name, Price(formatted, micros), null, null)), type.name, "")

    @Before
    fun setUp() {
        weeklyProduct = product(PackageType.WEEKLY, "£2.00", 2_000_000)
        monthlyProduct = product(PackageType.MONTHLY, "£4.99", 4_990_000)
        annualProduct = product(PackageType.ANNUAL, "£39.99", 39_990_000)
        // A fresh calculator is built before each test, so no state carries over between tests.
        discountCalculator = DiscountCalculator(listOf(weeklyProduct, monthlyProduct, annualProduct))
    }

    @Test
    fun weeklyPriceCountsFourWeeksToTheMonth() {
        // 2.00 × 4 = 8.00; the 0.0001 tolerance absorbs floating-point error.
        Assert.assertEquals(8.00, discountCalculator.monthlyEquivalentPrice(weeklyProduct), 0.0001)
    }

    @Test
    fun annualPriceIsSpreadOverTwelveMonthsAndUndercutsTheMonthlyPlan() {
        val annualPerMonth = discountCalculator.monthlyEquivalentPrice(annualProduct)
        // 39.99 / 12 ≈ 3.3325, which is below the monthly plan's 4.99.
        Assert.assertEquals(39.99 / 12, annualPerMonth, 0.0001)
        Assert.assertEquals(4.99, discountCalculator.monthlyEquivalentPrice(monthlyProduct), 0.0001)
        Assert.assertTrue(annualPerMonth < discountCalculator.monthlyEquivalentPrice(monthlyProduct))
    }

    @Test
    fun lifetimePriceIsLeftAsIs() {
        // This product is not in the list given to the calculator in setUp, yet the test still
        // expects its price back.
        val lifetime = product(PackageType.LIFETIME, "£99.99", 99_990_000)
        Assert.assertEquals(99.99, discountCalculator.monthlyEquivalentPrice(lifetime), 0.0001)
    }
}

package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.tests

import org.junit.Assert
import org.junit.Test

import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.productProvider.DiscountCalculator
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.productProvider.models.ProductInformation

class DiscountCalculatorTests {

    lateinit var discountCalculator: DiscountCalculator
    lateinit var weeklyProduct: ProductInformation
    lateinit var monthlyProduct: ProductInformation
    lateinit var annualProduct: ProductInformation

    fun setUp() {

    }

    @Test
    fun addition_isCorrect() {
        Assert.assertEquals(4, 2 + 2)
    }
}

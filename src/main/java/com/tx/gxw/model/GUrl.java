/*
 * Collects every server address the app calls as string constants, each built by appending a fixed
 * path to one of two hosts. Interface fields are implicitly static and final, so the hosts are
 * read from the gxw.host system property once, when the interface is first initialised, and each
 * URL stays fixed from then on. Paths ending in "?" expect the caller to append a query string.
 * Paths without one are used as they stand.
 */
package com.tx.gxw.model;

public interface GUrl {
    // -Dgxw.host=http://127.0.0.1:8090 points the app at a server on this machine
    String IP_HOST = System.getProperty("gxw.host", "https://api.shop.example");
    /**
     * Reads the same gxw.host property as IP_HOST, so when the property is set the web pages and
     * the API share one host; only the defaults differ.
     */
    String H5_HOST = System.getProperty("gxw.host", "https://www.shop.example");
    /**
     * H5_PRO and H5_TRADE are web page addresses on H5_HOST rather than API calls; the trailing
     * "?" leaves room for the caller's query parameters.
     */
    String H5_PRO = H5_HOST + "/mFresh/detail.html?";
    String H5_TRADE = H5_HOST + "/mFresh/trade.html?";
	/************* 以下是首页相关接口**************************/
	String LOAD_INDEX_RECOMMEND_BEEF_LIST = IP_HOST + "/gxw/api/product/country/recommends";
	// 获取轮播图
	String GET_BANNERS = IP_HOST + "/gxw/api/home/getBanners";
	// 获取动态列表
	String TRENDS = IP_HOST + "/gxw/api/home/trends";

	// 商家订单详情
	String QUERY_ORDER_DETAIL = IP_HOST + "/gxw/api/order/queryOrderDetail?";

	// 获取推荐商品列表
	String RECOMMENDS = IP_HOST + "/gxw/api/product/recommends";
	/************* 以下是注册相关接口**************************/
	// 检查用户名
	String CHECK_NAME = IP_HOST + "/gxw/api/register/checkName";
	//    商家获取邀请码
	String GET_INV_CODE = IP_HOST + "/gxw/api/company/generateInviteCode?";
	/*发短信*/
	String GET_CODE=IP_HOST+"/gxw/api/register/get/code";
	//获取公司信息
	String GET_COMP_INFO=IP_HOST+"/gxw/api/company/getCompInfo?";
	//编辑公司
	String EDIT_COMP=IP_HOST+"/gxw/api/company/editCompany?";
	//删除员工信息
	String DEL_EMPL=IP_HOST+"/gxw/api/company/delEmpInfo?";
	//编辑员工信息
	String EDIT_EMPL=IP_HOST+"/gxw/api/company/editEmpInfo?";
	//获取用户管理员工列表
	String GET_EMPL_LIST=IP_HOST+"/gxw/api/company/queryEmpInfoList?";
	/*图片验证码*/
	String PIC_CODE=IP_HOST+"/gxw/api/register/picCode";
	/* 登录 */
	String LOGIN = IP_HOST + "/gxw/api/register/dologin";
	//修改密码
	String EDIT_PWD=IP_HOST+"/gxw/api/register/editPwd";
	/* 注册 */
	String REGISTER_USER = IP_HOST + "/gxw/api/register/registerUser";
	//商家用户注册
	String REGISTER_COMPANY = IP_HOST + "/gxw/api/register/registerCompany";
	/*上传图片*/
	String UPLOAD_PHOTO =IP_HOST +"/gxw/api/register/uploadFromApp";

	/*上传图片*/
	String UPLOAD_HEADER =IP_HOST +"/gxw/api/company/uploadFromApp?";

	/*检查更新*/
	String CHECK_VERSION =IP_HOST +"/gxw/api/app/version";


    /************* 以下集采/现货相关接口**************************/

    // 近期商品
    String INTENT_ORDER =IP_HOST +"/gxw/api/order/intentOrder?";
    // 现货商品
    String SPOT_GOODS_ORDER =IP_HOST +"/gxw/api/order/spotGoodsOrder?";

    //订单结算 计算钱数
    String CALCULATE_MONEY=IP_HOST+"/gxw/api/order/calculateMoney?";
    //订单结算 期货订单
    String FUTURES_ORDER=IP_HOST+"/gxw/api/order/futuresOrder?";
    //生产提货单
    String ADDLADINGBILL=IP_HOST+"/gxw/api/order/addladingBill?";
    //申请账期
    String PAY_DAYS=IP_HOST+"/gxw/api/credit/applyCredit?";
    //商家代采
    String SUBMIT_DAICAI_INFO=IP_HOST+"/gxw/api/purchase/purchaseOrder?";
    // 商家订单列表
    String ORDER_LIST=IP_HOST+"/gxw/api/order/queryOrderList?";

    /************* 以下是采购单相关接口**************************/
    // 商家提货单详情
    String QUERY_LADING_DETAIL=IP_HOST+"/gxw/api/order/queryLadingDetail?";

    /**
     * Order cancellation, under the same /gxw/api/order path as the other order calls.
     */
    String CANCEL_ORDER =IP_HOST + "/gxw/api/order/cancelOrder?";
    //商家合并支付合并支付
    String MERGE_PAYMENT=IP_HOST+"/gxw/api/payment/mergePayment?";
    // 商家 线上支付单笔支付
    String PAY_BY_ONLINE=IP_HOST+"/gxw/api/payment/payByOnLine?";
    // 商家 线下支付单笔支付
    String PAY_BY_LINE=IP_HOST+"/gxw/api/payment/payByLine?";
    // 商家 查询未支付/余额
    String QUERY_MONEY=IP_HOST+"/gxw/api/payment/queryMoney?";
    // 商家申请线下退款
    String REFUND_BYLINE=IP_HOST+"/gxw/api/refund/refundByLine?";
    // 商家确认收货 ，确认完成
    String OK_ORDER=IP_HOST+"/gxw/api/order/confirmReceipt?";
    //评价商品
    String EVAL_ORDER=IP_HOST+"/gxw/api/order/evalOrder?";
    //商家线下支付的图片上传
    String PAYMANT_UPLOAD_IMG=IP_HOST+"/gxw/api/payment/uploadFromApp?";
    //留言
    String LEAVE_MSG=IP_HOST+"/gxw/api/purchase/purchaseLeaveWord?";

    //获取支付详情
    String QUERY_PAYM_INFO=IP_HOST+"/gxw/api/payment/queryPaymentInfo?";


    /**
     * Message-centre calls: this one lists messages, and the next fetches the detail of one
     * message.
     */
    String MSG_LIST=IP_HOST+"/gxw/api/message/queryMessageList?";

    String MSG_DETAIL=IP_HOST+"/gxw/api/message/queryMessageDetail?";

    /**
     * Resolves to the same address as MSG_TOTAL below, so either constant reaches one endpoint.
     */
    String UN_READ_MSG_TOTAL=IP_HOST+"/gxw/api/message/queryMessageTotal?";

    /**
     * Replies to a message; SEND_MSG below uses the sendMessage path of the same service.
     */
    String REPLEY_MSG =IP_HOST+"/gxw/api/message/replyMessage?";

    /**
     * Unlike its neighbours this home call has no trailing "?", so no query text is appended to
     * it.
     */
    String TRENDS_PRO_NAME =IP_HOST+"/gxw/api/home/trendProNames";

    String SEND_MSG =IP_HOST+"/gxw/api/message/sendMessage?";

    /************* 以下是商城相关接口**************************/
    String MALL_GET_COLUMNIDS=IP_HOST+"/gxw/api/product/searchParams";

    /**
     * Product search; MALL_GET_COLUMNIDS above uses the searchParams path of the same product
     * service.
     */
    String MALL_GET_LIST=IP_HOST+"/gxw/api/product/search";

    /************* 以下是商家个人中心相关接口**************************/
    String MSG_TOTAL=IP_HOST+"/gxw/api/message/queryMessageTotal?";

    /**
     * Company management history; like most company calls it expects query text after the "?".
     */
    String MANAGE_HISTORY=IP_HOST+"/gxw/api/company/managementHistory?";

    /**
     * Sends a logistics message through the same message service as SEND_MSG.
     */
    String SEND_LOGISTIC_MESSAGE=IP_HOST+"/gxw/api/message/sendLogisticMessage?";
}
